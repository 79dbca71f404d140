package com.garvator.bluesharkrec.net.entity;

import com.garvator.liverecorder.server.model.BaseModel;

/**
 * The logged-in user as the bs screens save it, under the keys of the login answer.
 */
public class UserEntity extends BaseModel {
    public String username;
    public String nickName;
    public String icon;
    public String url;
    public String room;
    public String token;
    public String roomId;
    public String roomGuid;
    public String relation;
    public String bi;
    public String id;
}
