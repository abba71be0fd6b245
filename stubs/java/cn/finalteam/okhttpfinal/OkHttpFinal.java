package cn.finalteam.okhttpfinal;

import okhttp3.OkHttpClient;

/**
 * Stand-in for OkHttpFinal's client holder (the library is not served): init makes the OkHttp
 * client that HttpRequest sends with.
 */
public class OkHttpFinal {
    private static final OkHttpFinal INSTANCE = new OkHttpFinal();
    private OkHttpClient client;

    public static OkHttpFinal getInstance() {
        return INSTANCE;
    }

    public void init(OkHttpFinalConfiguration configuration) {
        client = configuration.newClient();
    }

    OkHttpClient getOkHttpClient() {
        return client;
    }
}
