// Stand-in for the com.zhy okhttputils library (not served): the request callback of the replacement on OkHttp 3.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Unlike the library's Callback, this one has no onBefore, onAfter or inProgress hooks.
 */
public abstract class Callback<T> {
    // Runs on OkHttp's callback thread; a thrown exception goes to onError.
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    // Runs on the main thread.
    public abstract void onError(Call call, Exception e, int id);

    // Runs on the main thread.
    public abstract void onResponse(T response, int id);
}
