/*
 * Wraps a RequestBody so that every chunk written to the network sink is counted and reported to
 * the listener as a percentage of the content length. Length, type and the bytes themselves come
 * from the wrapped body.
 */
package com.ralsato.common_utils.net;

import android.util.Log;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Sink;
import okio.ForwardingSink;

public class ProgressRequestBody extends RequestBody {


    private ProgressListener listener;
    private RequestBody body;
    private ProgressSink countingSink;

    public ProgressRequestBody(RequestBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;

    }

    @Override
    public long contentLength() throws IOException {
        long contentLength = -1;
        try{
            // An IOException from the wrapped body is printed, and the length is reported as -1,
            // meaning unknown.
            contentLength = body.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return contentLength;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new sink per call starts the byte count at zero each time the body is written.
        countingSink = new ProgressSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        body.writeTo(bufferedSink);
        // Flushing pushes the last buffered bytes through ProgressSink so they are counted before
        // writeTo returns.
        bufferedSink.flush();
    }

    public static ProgressListener getProgressListener(ProgressRequestBody v){
        return v.listener;
    }


    public class ProgressSink extends ForwardingSink {
        private long bytesWritten = 0;

        public ProgressSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten = bytesWritten + byteCount;
            Log.e("test_","-----写入的字节: "+bytesWritten+"-----字节数: "+byteCount+"-----总字节："+contentLength());
            // Reports a float percentage: after 8192 of 32768 bytes this gives 25.0.
            getProgressListener(ProgressRequestBody.this).onProgress((bytesWritten * 1.0f / contentLength() * 100));

        }
    }

}
