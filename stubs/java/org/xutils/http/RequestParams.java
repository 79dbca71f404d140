// Stand-in for xUtils 3 (not served by any registry): the address, body parameters and settings of a request.
package org.xutils.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private final String uri;
    private String saveFilePath;
    private int connectTimeout = 15 * 1000;
    private int readTimeout = 15 * 1000;
    final Map<String, Object> bodyParams = new LinkedHashMap<>();

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    /** Accepted; this stand-in always downloads the whole file again. */
    public void setAutoResume(boolean autoResume) {
    }

    /** Accepted; the file keeps the name given by setSaveFilePath. */
    public void setAutoRename(boolean autoRename) {
    }

    /** Accepted; cancel() always stops the transfer at once. */
    public void setCancelFast(boolean cancelFast) {
    }

    /** When set, the response body is saved to this file and the result is the File. */
    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    /** A File value makes the body multipart/form-data; otherwise it is url-encoded. */
    public void addBodyParameter(String name, Object value) {
        bodyParams.put(name, value);
    }
}
