/*
 * Wraps outgoing request bodies in ProgressRequestBody so the listener receives upload progress
 * while the body is written.
 */
package com.ralsato.common_utils.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Description: upload progress interceptor.
 */
public class UploadProgressInterceptor implements Interceptor {
    private ProgressListener listener;

    public UploadProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        RequestBody requestBody = originRequest.body();
        // Requests without a body, such as GET, go on unchanged.
        if (null == requestBody) {
            return chain.proceed(originRequest);
        }
        requestBody = new ProgressRequestBody(requestBody, listener);
        // Rebuilds the request with its original method so that only the body changes.
        return chain.proceed(originRequest.newBuilder()
                .method(originRequest.method(), requestBody)
                .build());
    }
}
