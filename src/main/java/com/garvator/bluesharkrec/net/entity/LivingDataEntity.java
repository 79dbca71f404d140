package com.garvator.bluesharkrec.net.entity;

import com.garvator.liverecorder.server.model.BaseModel;
import com.garvator.liverecorder.util.JsonField;

/**
 * Living data as the bs screens show it, under the keys of the live statistics answer; signed is
 * "1" for a signed anchor.
 */
public class LivingDataEntity extends BaseModel {
    @JsonField(name = "type") public String signed;
    @JsonField(name = "time") public String timeAvailable;
    @JsonField(name = "liveSumTime") public String timeSum;
    @JsonField(name = "lastRank") public String lastRank;
    @JsonField(name = "income") public String income;
    @JsonField(name = "bonusMonth") public String bonusMonth;
    @JsonField(name = "penaltyMonth") public String penaltyMonth;
    @JsonField(name = "incomeMonth") public String incomeMonth;
    @JsonField(name = "incomeLast") public String incomeLast;
}
