package com.garvator.liverecorder.callback;

/**
 * One callback type that receives either a value or an error.
 */
public interface ChatCallback<T> extends ErrorCallback, ValueCallback<T>{

}
