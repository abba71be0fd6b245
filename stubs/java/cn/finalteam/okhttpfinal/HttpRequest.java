/*
 * Calls back on the main thread; a failed call or a non-2xx answer reaches only onFinish here,
 * whereas OkHttpFinal's callbacks also get onFailure.
 */
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for OkHttpFinal's requests (the library is not served): sends the POST with the OkHttp
 * client off the main thread and answers the callback on the main thread.
 */
public class HttpRequest {

    public static void post(String url, RequestParams params, final StringHttpRequestCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onStart();
        Request request = new Request.Builder().url(url).post(params.getRequestBody()).build();
        OkHttpFinal.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinish();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final boolean ok = response.isSuccessful();
                final String body = response.body().string();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onSuccess(body);
                        }
                        callback.onFinish();
                    }
                });
            }
        });
    }
}
