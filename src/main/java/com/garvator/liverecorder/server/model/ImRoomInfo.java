/*
 * Stream and chat-room connection details returned by getRtmpInfo, with every value kept as a
 * string. Two helpers join the room address and two parse the number fields leniently.
 */
package com.garvator.liverecorder.server.model;

import com.garvator.liverecorder.util.JsonField;

public class ImRoomInfo extends BaseModel {

    @JsonField(name = "imConference") public String imConference;
    @JsonField(name = "imPort") public String imPort;
    @JsonField(name = "imRoom") public String imRoom;
    @JsonField(name = "imUrl") public String imUrl;
    @JsonField(name = "rtmp") public String rtmp;

    @JsonField(name = "baseNumber") public String baseNumber;
    @JsonField(name = "multipleNumber") public String multipleNumber;

    public ImRoomInfo() {}

    public String getRoomAddress() {
        return imRoom + "@" + imConference;
    }

    /**
     * Returns 0 when baseNumber is null or not a decimal int: "12" gives 12, while "1.5" or ""
     * gives 0. getMultipleNumber below follows the same rule.
     */
    public int getBaseNumber() {
        int num = 0;
        if(baseNumber != null) {
            try {
                num = Integer.parseInt(baseNumber);
            } catch (NumberFormatException e) {
            }
        }
        return num;
    }

    public int getMultipleNumber() {
        int num = 0;
        if(multipleNumber != null) {
            try {
                num = Integer.parseInt(multipleNumber);
            } catch (NumberFormatException e) {
            }
        }
        return num;
    }
}
