// Stand-in for xUtils 3 (not served by any registry): HttpURLConnection on worker threads, callbacks on the main looper.
package org.xutils.http;

import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HttpManagerImpl {
    public static HttpManagerImpl instance;
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "xhttp");
        t.setDaemon(true);
        return t;
    });
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * x.http() returns this field, so this must run before any request; xUtils registers the
     * instance on the first x.http() call instead.
     */
    public static void registerInstance() {
        instance = new HttpManagerImpl();
    }

    public <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
        return request("GET", params, callback);
    }

    public <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
        return request("POST", params, callback);
    }

    private <T> Callback.Cancelable request(String method, RequestParams params, Callback.CommonCallback<T> callback) {
        Task<T> task = new Task<>(method, params, callback);
        if (callback instanceof Callback.ProgressCallback) {
            ((Callback.ProgressCallback<T>) callback).onWaiting();
        }
        POOL.execute(task);
        return task;
    }

    private final class Task<T> implements Runnable, Callback.Cancelable {
        final String method;
        final RequestParams params;
        final Callback.CommonCallback<T> callback;
        final Callback.ProgressCallback<T> progress;
        volatile boolean cancelled;
        volatile HttpURLConnection conn;

        Task(String method, RequestParams params, Callback.CommonCallback<T> callback) {
            this.method = method;
            this.params = params;
            this.callback = callback;
            this.progress = callback instanceof Callback.ProgressCallback ? (Callback.ProgressCallback<T>) callback : null;
        }

        @Override
        public void cancel() {
            cancelled = true;
            HttpURLConnection c = conn;
            if (c != null) c.disconnect();
        }

        @Override
        public void run() {
            Object result = null;
            Throwable error = null;
            try {
                if (progress != null) main.post(progress::onStarted);
                HttpURLConnection c = conn = (HttpURLConnection) new URL(params.getUri()).openConnection();
                c.setConnectTimeout(params.getConnectTimeout());
                c.setReadTimeout(params.getReadTimeout());
                c.setRequestMethod(method);
                if ("POST".equals(method)) writeBody(c);
                int code = c.getResponseCode();
                // Codes of 400 and up reach onError as a plain IOException here, where xUtils
                // passes an HttpException that carries the status code.
                if (code >= 400) throw new IOException("HTTP " + code + " " + c.getResponseMessage());
                String path = params.getSaveFilePath();
                OutputStream out = path == null ? new ByteArrayOutputStream() : new FileOutputStream(path);
                long total = c.getContentLengthLong(), current = 0, shown = 0;
                try (InputStream in = c.getInputStream(); OutputStream o = out) {
                    byte[] buf = new byte[8192];
                    for (int n; !cancelled && (n = in.read(buf)) > 0; ) {
                        o.write(buf, 0, n);
                        current += n;
                        if (progress != null && total > 0 && (current - shown > total / 100 || current == total)) {
                            final long now = shown = current;
                            main.post(() -> progress.onLoading(total, now, true));
                        }
                    }
                }
                // The result is only a UTF-8 String or the saved File, cast to T unchecked, while
                // xUtils converts the response to the callback's result type (such as byte[] or
                // JSONObject). A callback with any other T fails when onSuccess runs, and
                // onFinished still follows.
                result = path == null ? new String(((ByteArrayOutputStream) out).toByteArray(), StandardCharsets.UTF_8) : new File(path);
            } catch (Throwable e) {
                error = e;
            } finally {
                if (conn != null) conn.disconnect();
            }
            final Object r = result;
            final Throwable err = error;
            main.post(() -> {
                try {
                    if (cancelled) callback.onCancelled(new Callback.CancelledException("cancelled by user"));
                    else if (err != null) callback.onError(err, false);
                    else callback.onSuccess((T) r);
                } finally {
                    callback.onFinished();
                }
            });
        }

        private void writeBody(HttpURLConnection c) throws IOException {
            boolean multipart = params.bodyParams.values().stream().anyMatch(v -> v instanceof File);
            String boundary = "----xutils" + System.nanoTime();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", multipart ? "multipart/form-data; boundary=" + boundary : "application/x-www-form-urlencoded");
            StringBuilder form = new StringBuilder();
            try (OutputStream out = c.getOutputStream()) {
                for (Map.Entry<String, Object> e : params.bodyParams.entrySet()) {
                    Object v = e.getValue();
                    if (!multipart) {
                        form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                                .append('=').append(URLEncoder.encode(String.valueOf(v), "UTF-8"));
                        continue;
                    }
                    String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\""
                            + (v instanceof File ? "; filename=\"" + ((File) v).getName() + "\"\r\nContent-Type: application/octet-stream" : "")
                            + "\r\n\r\n";
                    out.write(head.getBytes(StandardCharsets.UTF_8));
                    if (v instanceof File) Files.copy(((File) v).toPath(), out);
                    else out.write(String.valueOf(v).getBytes(StandardCharsets.UTF_8));
                    out.write("\r\n".getBytes(StandardCharsets.UTF_8));
                }
                out.write((multipart ? "--" + boundary + "--\r\n" : form.toString()).getBytes(StandardCharsets.UTF_8));
            }
        }
    }
}
