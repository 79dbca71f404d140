/*
 * Combines error and value callbacks; every value delivered through onValue is passed straight to
 * onSuccess.
 */
package com.garvator.liverecorder.callback;

public interface ApiCallback<T> extends ErrorCallback, ValueCallback<T>{

    void onSuccess(T result);

    default void onValue(T item) {
        onSuccess(item);
    }

}
