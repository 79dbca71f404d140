/*
 * Receives the outcome of a share send, which is either success or cancellation.
 */
package com.garvator.liverecorder.socialize;

/**
 * @brief 分享成功监听
 */
public interface ShareListener {
    void onShareSuccess();

    void onShareCancel();
}
