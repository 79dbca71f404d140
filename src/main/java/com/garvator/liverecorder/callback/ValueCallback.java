/*
 * Single-method callback that receives one value. ApiCallback implements it by forwarding the
 * value to onSuccess.
 */
package com.garvator.liverecorder.callback;

public interface ValueCallback<T> {

    void onValue(T item);
}
