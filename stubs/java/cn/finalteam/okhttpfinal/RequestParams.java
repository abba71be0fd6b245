package cn.finalteam.okhttpfinal;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Stand-in for OkHttpFinal's request parameters (the library is not served): a raw request body.
 */
public class RequestParams {
    private RequestBody requestBody;

    public void setRequestBody(String mediaType, String body) {
        requestBody = RequestBody.create(MediaType.parse(mediaType), body);
    }

    RequestBody getRequestBody() {
        return requestBody;
    }
}
