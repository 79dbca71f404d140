/*
 * Result of an avatar upload; icon holds the value of the response's icon key.
 */
package com.garvator.liverecorder.server.model;

import com.garvator.liverecorder.util.JsonField;

public class AvatarInfo extends BaseModel {
    @JsonField(name = "icon") public String icon;
}
