// Replacement for okhttputils, which no registry here serves: get().url(..).addHeader(..).build().execute(callback)
// sends a GET through okhttp3 off the main thread, and the callback runs on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {

    private static final OkHttpClient client = new OkHttpClient();
    private final Request.Builder builder = new Request.Builder();

    /**
     * Unlike okhttputils, whose get() returns a GetBuilder, this stub returns a fresh OkHttpUtils.
     */
    public static OkHttpUtils get() {
        return new OkHttpUtils();
    }

    public OkHttpUtils url(String url) {
        builder.url(url);
        return this;
    }

    public OkHttpUtils addHeader(String name, String value) {
        builder.addHeader(name, value);
        return this;
    }

    /**
     * This stub returns the same object, whereas okhttputils returns a separate RequestCall that
     * carries execute.
     */
    public OkHttpUtils build() {
        return this;
    }

    public void execute(StringCallback callback) {
        Request request = builder.build();
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> callback.onBefore(request, 0));
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> {
                    callback.onError(call, e, 0);
                    callback.onAfter(0);
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    String body = r.body().string();
                    main.post(() -> {
                        callback.onResponse(body, 0);
                        callback.onAfter(0);
                    });
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }
}
