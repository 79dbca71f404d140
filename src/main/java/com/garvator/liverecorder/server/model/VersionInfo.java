package com.garvator.liverecorder.server.model;

import com.garvator.liverecorder.util.JsonField;

/**
 * Answer of the version check: the download url of a newer version ("" when none), whether the
 * update is forced ("1") and the text to show.
 */
public class VersionInfo extends BaseModel {
    @JsonField(name = "url") private String url = "";
    @JsonField(name = "forceUpdate") private String forceUpdate = "0";
    @JsonField(name = "message") private String message = "";

    public String getUrl() {
        return url;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public String getMessage() {
        return message;
    }
}
