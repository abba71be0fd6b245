package cn.finalteam.okhttpfinal;

/**
 * Stand-in for OkHttpFinal's string callback (the library is not served). HttpRequest calls it on
 * the main thread: onStart, then onSuccess with the body of a 2xx answer, then onFinish, which
 * also comes after a failure.
 */
public class StringHttpRequestCallback {

    public void onStart() {
    }

    protected void onSuccess(String responseInfo) {
    }

    public void onFinish() {
    }
}
