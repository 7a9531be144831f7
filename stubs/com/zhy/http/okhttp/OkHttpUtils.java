// Stand-in for the com.zhy okhttputils library (not served): a small replacement on OkHttp 3.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();

    public static Builder post() {
        return new Builder(true);
    }

    public static Builder get() {
        return new Builder(false);
    }

    public static final class Builder {
        private final boolean post;
        private String url;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, String> params = new LinkedHashMap<>();

        Builder(boolean post) {
            this.post = post;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder addHeader(String key, String value) {
            if (key != null && value != null) headers.put(key, value);
            return this;
        }

        public Builder addParams(String key, String value) {
            if (key != null && value != null) params.put(key, value);
            return this;
        }

        public RequestCall build() {
            Request.Builder rb = new Request.Builder();
            for (Map.Entry<String, String> h : headers.entrySet()) rb.addHeader(h.getKey(), h.getValue());
            if (post) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> p : params.entrySet()) form.add(p.getKey(), p.getValue());
                rb.url(url).post(form.build());
            } else {
                HttpUrl.Builder ub = HttpUrl.get(url).newBuilder();
                for (Map.Entry<String, String> p : params.entrySet()) ub.addQueryParameter(p.getKey(), p.getValue());
                rb.url(ub.build()).get();
            }
            return new RequestCall(rb.build());
        }
    }

    public static final class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        /**
         * Unlike the library, no onBefore or onAfter call surrounds the request, and every
         * callback gets id 0 rather than an id set on the builder.
         */
        public <T> void execute(final Callback<T> callback) {
            CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    fail(callback, call, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback == null) return;
                        if (!response.isSuccessful()) {
                            fail(callback, call, new IOException("HTTP " + response.code() + " for " + request.url()));
                            return;
                        }
                        final T result = callback.parseNetworkResponse(response, 0);
                        onMain(() -> callback.onResponse(result, 0));
                    } catch (Exception e) {
                        fail(callback, call, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }

    private static void fail(final Callback<?> callback, final Call call, final Exception e) {
        if (callback != null) onMain(() -> callback.onError(call, e, 0));
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
