/*
 * Wraps a ResponseBody so that reading it reports download progress. Content length and type come
 * from the wrapped body, and the bytes pass through unchanged.
 */
package com.ralsato.common_utils.net;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {


    private ResponseBody body;
    private BufferedSource bufferedSource;

    private ProgressListener listener;


    public static ProgressListener getListener(ProgressResponseBody v){
        return v.listener;
    }

    public static ResponseBody getResponseBody(ProgressResponseBody v){
        return v.body;
    }

    public ProgressResponseBody(ResponseBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;

    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @NotNull
    @Override
    public BufferedSource source() {
        // Cached so that every caller reads through one wrapped source and one running total.
        if(this.bufferedSource == null){
            this.bufferedSource = Okio.buffer(wrapSource(body.source()));

        }
        return this.bufferedSource;
    }


    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {

            public long totalRead = 0;
            @Override
            public long read(@NotNull Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // End of stream returns -1, which adds nothing and triggers no report.
                totalRead += bytesRead != -1 ? bytesRead : 0;

                if (getListener(ProgressResponseBody.this) != null && bytesRead != -1) {
                    // Integer percentage: 1500 of 4000 bytes gives 150000 / 4000 = 37, not 37.5.
                    getListener(ProgressResponseBody.this).onProgress((int) (totalRead * 100 / getResponseBody(ProgressResponseBody.this).contentLength()));
                }
                return bytesRead;
            }
        };
    }

}
