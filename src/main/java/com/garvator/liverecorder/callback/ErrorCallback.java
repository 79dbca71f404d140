/*
 * Reports a failure either as a text message or as a thrown exception.
 */
package com.garvator.liverecorder.callback;

public interface ErrorCallback {

    void onErrorMessage(String message);

    void onError(Throwable exception);
}
