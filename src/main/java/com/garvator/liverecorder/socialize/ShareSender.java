/*
 * Implemented by platform handlers that send a ShareContent and report the result to a
 * ShareListener.
 */
package com.garvator.liverecorder.socialize;

import com.garvator.liverecorder.socialize.model.ShareContent;

/**
 * @brief 分享
 */
public interface ShareSender {

    void send(ShareContent shareContent, ShareListener listener);
}
