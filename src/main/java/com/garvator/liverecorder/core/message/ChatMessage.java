package com.garvator.liverecorder.core.message;

import android.graphics.Color;
import android.text.TextUtils;

import com.garvator.liverecorder.server.model.BaseModel;

import org.xutils.db.annotation.Column;

/**
 * chat message
 */
public class ChatMessage extends BaseModel {

    @Column(name = "fromid")
    protected String fromId;
    protected String sendName;
    @Column(name = "content")
    protected String content;
    @Column(name = "time")
    protected long time;

    private int type;
    private String giftId;
    private int giftNum;
    private String sendUid;

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setSendUid(String sendUid) {
        this.sendUid = sendUid;
    }

    private int layoutType;
    private float textSize = 16f;
    private int textColor = Color.parseColor("#000000");
    public ChatMessage(){
        layoutType = 1;
    }

    @Override
    public boolean equals(Object o) {
        ChatMessage msg=(ChatMessage)o;
        return (!TextUtils.isEmpty(content)&&content.equals(msg.getContent()) && time == msg.getTime())?true:super.equals(o);
    }
}
