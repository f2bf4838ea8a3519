/*
 * Streams an HTTP response body into a file through an asynchronous call on the ProxyManager
 * client. Each step is reported to a DownloadCallback. A bad URL fails at once, before onStart.
 * Otherwise onStart comes first, then progress per chunk, then exactly one of onSuccess or
 * onFailure. Every callback after onStart runs on OkHttp's callback thread, not the main thread.
 */
package com.pelraria.lib.common.download;

import com.pelraria.business.net.ProxyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a file on the app's HTTP client; a failed download leaves no file behind.
 */
public class FileDownloader {

    public static void download(String url, final File file, final DownloadCallback callback) {
        Request request;
        // A malformed URL makes the builder throw; that is reported as onFailure without onStart
        // ever being called.
        try {
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            callback.onFailure();
            return;
        }
        callback.onStart();
        ProxyManager.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // A non-2xx status or a missing body fails before any file is opened, so an
                    // existing file at that path is left untouched.
                    if (!response.isSuccessful() || body == null) {
                        callback.onFailure();
                        return;
                    }
                    // contentLength is -1 when the server sends no length, which is why progress
                    // is only reported for a positive total.
                    long total = body.contentLength();
                    long done = 0;
                    File dir = file.getParentFile();
                    // FileOutputStream can't create missing parent directories, so they are made
                    // first.
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                // The percent is computed in long before narrowing, so done * 100
                                // can't overflow; e.g. 4096 of 8192 bytes gives 50.
                                callback.onProgress((int) (done * 100 / total), total);
                            }
                        }
                    }
                    callback.onSuccess();
                } catch (IOException e) {
                    // A read or write failing mid-stream deletes the partly written file before
                    // reporting failure.
                    file.delete();
                    callback.onFailure();
                }
            }
        });
    }
}
