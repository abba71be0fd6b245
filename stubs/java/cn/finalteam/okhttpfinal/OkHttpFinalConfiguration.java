package cn.finalteam.okhttpfinal;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for OkHttpFinal's configuration (the library is not served): the client's timeout.
 */
public class OkHttpFinalConfiguration {
    private final long timeout;

    private OkHttpFinalConfiguration(Builder builder) {
        this.timeout = builder.timeout;
    }

    OkHttpClient newClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
    }

    public static class Builder {
        /**
         * Stays 30000 ms, as this Builder has no setters, unlike OkHttpFinal's, which sets the
         * timeout.
         */
        private long timeout = 30000;

        public OkHttpFinalConfiguration build() {
            return new OkHttpFinalConfiguration(this);
        }
    }
}
