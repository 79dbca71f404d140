package com.garvator.liverecorder.server;

import org.json.JSONException;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Toast text for a failed request: the given message, else a text for the kind of failure, else the
 * exception's own message (the server's info for a refused request).
 */
public class ErrorMessages {

    public static String getErrorMessage(Throwable throwable, String msg) {
        if (msg != null) {
            return msg;
        } else if (throwable instanceof SocketTimeoutException) {
            return "网络连接超时";
        } else if (throwable instanceof IOException) {
            return "网络连接失败";
        } else if (throwable instanceof JSONException) {
            return "数据解析失败";
        }
        return throwable == null || throwable.getMessage() == null ? "请求失败" : throwable.getMessage();
    }
}
