/*
 * Holds the status of a streamer's verification. Each field is filled from the JSON key in its
 * JsonField annotation and starts as an empty string.
 */
package com.garvator.liverecorder.server.model;

import com.garvator.liverecorder.util.JsonField;

public class AuthStatus extends BaseModel {

    // 真实姓名
    @JsonField(name = "realname") private String realName = "";
    // 身份证号
    @JsonField(name = "identitycard") private String identityCard = "";

    // 认证状态
    @JsonField(name = "status") private String status = "";

    // IOS版本下载去向
    @JsonField(name = "iosUrl ") private String iosUrl = "";
    // Android版本下载去向
    @JsonField(name = "androidUrl") private String androidUrl = "";

    // 提示信息
    @JsonField(name = "info") private String info = "";

    // 认证的时间
    @JsonField(name = "authDate") private String authDate = "";

    /**
     * Read through getReason.
     */
    @JsonField(name = "remark") private String remark = "";

    /**
     * getName and getId return the real name and identity card number, not a user name or record
     * id.
     */
    public String getName() {
        return realName;
    }

    public String getId() {
        return identityCard;
    }

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return authDate;
    }

    public String getReason() {
        return remark;
    }
}
