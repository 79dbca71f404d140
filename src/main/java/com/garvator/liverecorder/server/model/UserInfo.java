/*
 * Account data returned by login and the two-string register: identity, token, room identifiers
 * and several counts, all kept as strings.
 */
package com.garvator.liverecorder.server.model;

import com.garvator.liverecorder.util.JsonField;

public class UserInfo extends BaseModel {

    @JsonField(name = "username") public String userName;
    @JsonField(name = "nickName") public String nickName;
    @JsonField(name = "icon") public String icon;
    @JsonField(name = "url") public String url;
    @JsonField(name = "room") public String room;
    @JsonField(name = "token") public String token;
    @JsonField(name = "roomId") public String roomId;
    @JsonField(name = "roomGuid") public String roomGuid;
    @JsonField(name = "relation") public String relation;

    /**
     * biCoins and userId read the JSON keys bi and id, so the Java names differ from the keys.
     */
    @JsonField(name = "bi") public String biCoins;
    @JsonField(name = "id") public String userId;
    @JsonField(name = "flowers") public String flowers;

    @JsonField(name = "lanzhuan") public String lanzhuan;
    // 虾玩的股数
    @JsonField(name = "xiawanStock") public String xiawanStock;


    public UserInfo() {}
}
