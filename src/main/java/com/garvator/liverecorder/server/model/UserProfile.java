/*
 * Account profile returned by the three-argument register. Its fields are private and have no
 * getters here, and toString, inherited from BaseModel, renders them as JSON.
 */
package com.garvator.liverecorder.server.model;

import com.garvator.liverecorder.util.JsonField;

import java.io.Serializable;

public class UserProfile extends BaseModel implements Serializable {
    @JsonField(name = "uid") private String uid = "";
    @JsonField(name = "token") private String token = "";
    @JsonField(name = "icon") private String icon = "";
    @JsonField(name = "name") private String name = "";
    /**
     * money is the only int field and starts at 0. bi below starts as "0", while the other strings
     * start empty.
     */
    @JsonField(name = "money") private int money = 0;
    @JsonField(name = "nickName") private String nickName = "";
    @JsonField(name = "sex") private String sex = "";
    @JsonField(name = "region") private String region = "";
    @JsonField(name = "birthday") private String birthday = "";
    @JsonField(name = "mobile") private String mobile = "";
    @JsonField(name = "email") private String email = "";
    @JsonField(name = "qq") private String qq = "";
    @JsonField(name = "sign") private String sign = "";
    @JsonField(name = "rank") private String rank = "";
    @JsonField(name = "union") private String union = "";
    @JsonField(name = "time") private String time = "";
    @JsonField(name = "bi") private String bi = "0";
    @JsonField(name = "source") private String source = "";
    @JsonField(name = "jingyan") private String jingyan = "";
    @JsonField(name = "maxRank") private String maxRank = "";
    @JsonField(name = "applyStatus") private String applyStatus = "";

}
