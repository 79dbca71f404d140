/*
 * Broadcast statistics delivered by fetchLiveStats and fetchLivingStats. Every figure is the raw
 * string from the JSON, so callers parse numbers themselves.
 */
package com.garvator.liverecorder.server.model;

import com.garvator.liverecorder.util.JsonField;

public class LiveStats  extends BaseModel{

    @JsonField(name = "time")public String time;
    @JsonField(name = "liveSumTime") public String liveSumTime;
    @JsonField(name = "lanzhuanStock") public String lanzhuanStock;
    @JsonField(name = "xiawanStock") public String xiawanStock;
    @JsonField(name = "toReceive") public String toReceive;
    @JsonField(name = "surplus") public String surplus;
    /**
     * The JSON keys are spelled mouthtodayPlayTime and mouthvalidDays. The key comes from the
     * annotation, so renaming the Java field does not change what is read.
     */
    @JsonField(name = "mouthtodayPlayTime")public String monthTodayPlayTime;
    @JsonField(name = "mouthvalidDays") public String monthValidDays;

    /**
     * Starts as "0", while the other fields start as null.
     */
    @JsonField(name = "type") public String type = "0";

    // The older screens' figures.
    @JsonField(name = "lastRank") public String lastRank;
    @JsonField(name = "income") public String income;
    @JsonField(name = "bonusMonth") public String bonusMonth;
    @JsonField(name = "penaltyMonth") public String penaltyMonth;
    @JsonField(name = "incomeMonth") public String incomeMonth;
    @JsonField(name = "incomeLast") public String incomeLast;

}
