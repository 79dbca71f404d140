/*
 * Share payload model handed to the senders, with accessors for its title, description, link,
 * thumbnail, target, extra text and scene. Two accessor pairs store their values in fields whose
 * names do not match them.
 */
package com.garvator.liverecorder.socialize.model;

import android.graphics.Bitmap;

import com.garvator.liverecorder.server.model.BaseModel;

public class ShareContent extends BaseModel {

    /**
     * Backs getType and setType.
     */
    private String channel;
    /**
     * Backs getTitle and setTitle, not getType.
     */
    private String type;
    private String targetId;
    /**
     * imageUrl and shareText have setters only, so they cannot be read back.
     */
    private String url, description, imageUrl, shareText;
    private Bitmap thumb;
    private String extra ="";
    /**
     * WeixinShare reads 0 as a chat session and any other value as the timeline.
     */
    private int scene;

    public String getType() {
        return channel;
    }

    public void setType(String type) {
        this.channel = type;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTitle() {
        return type;
    }

    public void setTitle(String title) {
        this.type = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        // A description longer than 50 characters keeps its first 50 plus "...", so 60 characters
        // become 53; null and shorter values are kept as given.
        this.description = (description != null && description.length()>50?description.substring(0, 50)+"...":description);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public Bitmap getThumb() {
        return thumb;
    }

    public void setThumb(Bitmap thumb) {
        this.thumb = thumb;
    }

    public int getScene() {
        return scene;
    }

    /**
     * Returns this, so the call can be chained after construction.
     */
    public ShareContent setScene(int scene) {
        this.scene = scene;
        return this;
    }
    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
