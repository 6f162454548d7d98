package com.ralbenex.editvideo.record;

import android.graphics.RectF;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.Surface;

import com.ralbenex.editvideo.play.VideoInfo;
import com.ralsato.common_utils.BaseApp;
import com.ralsato.common_utils.source.ImageParcelable;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Re-encodes a video through the editing renderer: the decoder draws each frame into an
 * OutputSurface whose renderer (chroma key, crop, shape) draws into the encoder's input surface;
 * the encoded video and the untouched audio go into an MP4 at the output path or uri. Runs on its
 * own thread and reports through OnVideoCutListener.
 */
public class VideoClipper {

    private static final String TAG = "VideoClipper";
    private static final String MIME_VIDEO = "video/avc";
    private static final long TIMEOUT_US = 10000;

    public interface OnVideoCutListener {
        void onStart();

        void onProgress(float progress);

        void onFinish();

        void onError();

        void onCancel();
    }

    private OnVideoCutListener mListener;
    private OutputSurface.MakeRenderCallBack mMakeRenderCallBack;
    private VideoInfo mVideoInfo;
    private ImageParcelable mInputVideoPath;
    private ImageParcelable mOutputVideoPath;
    private volatile boolean mSaving;
    private volatile boolean mStop;

    public VideoClipper setOnVideoCutFinishListener(OnVideoCutListener listener) {
        mListener = listener;
        return this;
    }

    public VideoClipper setMakeRenderCallBack(OutputSurface.MakeRenderCallBack callBack) {
        mMakeRenderCallBack = callBack;
        return this;
    }

    public VideoClipper setVideoInfo(VideoInfo videoInfo) {
        mVideoInfo = videoInfo;
        return this;
    }

    public VideoClipper setInputVideoPath(ImageParcelable input) {
        mInputVideoPath = input;
        return this;
    }

    public VideoClipper setOutputVideoPath(ImageParcelable output) {
        mOutputVideoPath = output;
        return this;
    }

    public ImageParcelable getmOutputVideoPath() {
        return mOutputVideoPath;
    }

    /**
     * Crops the output to cutRect, given in a view of viewWidth x viewHeight that shows the whole
     * frame; a null rect keeps the whole frame.
     */
    public VideoClipper setCrop(RectF cutRect, int viewWidth, int viewHeight) {
        if (cutRect == null || viewWidth <= 0 || viewHeight <= 0 || mVideoInfo == null) {
            return this;
        }
        float left = cutRect.left / viewWidth;
        float right = cutRect.right / viewWidth;
        float top = 1f - cutRect.top / viewHeight;
        float bottom = 1f - cutRect.bottom / viewHeight;
        boolean swap = mVideoInfo.rotation == 90 || mVideoInfo.rotation == 270;
        int frameWidth = swap ? mVideoInfo.height : mVideoInfo.width;
        int frameHeight = swap ? mVideoInfo.width : mVideoInfo.height;
        // Encoders want even sizes.
        mVideoInfo.cropWidth = Math.max(2, (int) (frameWidth * cutRect.width() / viewWidth) / 2 * 2);
        mVideoInfo.cropHeight = Math.max(2, (int) (frameHeight * cutRect.height() / viewHeight) / 2 * 2);
        mVideoInfo.cropTextureVertexData = new float[]{
                left, bottom,
                right, bottom,
                left, top,
                right, top
        };
        return this;
    }

    public boolean isSaving() {
        return mSaving;
    }

    public void stop() {
        mStop = true;
    }

    /** Starts the encoding thread; the listener hears onStart first and one end call last. */
    public void process() throws IOException {
        if (mInputVideoPath == null || mOutputVideoPath == null || mVideoInfo == null) {
            throw new IOException("input, output and video info must be set");
        }
        mSaving = true;
        mStop = false;
        if (mListener != null) {
            mListener.onStart();
        }
        new Thread(() -> {
            boolean ok = false;
            try {
                ok = encode();
            } catch (Throwable e) {
                Log.e(TAG, "encode", e);
            } finally {
                mSaving = false;
            }
            if (mListener != null) {
                if (mStop) {
                    mListener.onCancel();
                } else if (ok) {
                    mListener.onFinish();
                } else {
                    mListener.onError();
                }
            }
        }, TAG).start();
    }

    private void setSource(MediaExtractor extractor) throws IOException {
        if (mInputVideoPath.getUri() != null) {
            extractor.setDataSource(BaseApp.getContext(), mInputVideoPath.getUri(), null);
        } else {
            extractor.setDataSource(mInputVideoPath.getPath());
        }
    }

    private static int findTrack(MediaExtractor extractor, String prefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(prefix)) {
                return i;
            }
        }
        return -1;
    }

    private boolean encode() throws IOException {
        MediaExtractor videoExtractor = new MediaExtractor();
        MediaExtractor audioExtractor = new MediaExtractor();
        ParcelFileDescriptor pfd = null;
        MediaMuxer muxer = null;
        MediaCodec decoder = null;
        MediaCodec encoder = null;
        OutputSurface outputSurface = null;
        EncoderSurface inputSurface = null;
        try {
            if (mOutputVideoPath.getUri() != null) {
                pfd = BaseApp.getContext().getContentResolver().openFileDescriptor(mOutputVideoPath.getUri(), "rw");
                muxer = new MediaMuxer(pfd.getFileDescriptor(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            } else {
                muxer = new MediaMuxer(mOutputVideoPath.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            }
            setSource(videoExtractor);
            int videoTrack = findTrack(videoExtractor, "video/");
            if (videoTrack < 0) {
                return false;
            }
            videoExtractor.selectTrack(videoTrack);
            MediaFormat inFormat = videoExtractor.getTrackFormat(videoTrack);
            long durationUs = inFormat.containsKey(MediaFormat.KEY_DURATION) ? inFormat.getLong(MediaFormat.KEY_DURATION) : 0;

            boolean swap = mVideoInfo.rotation == 90 || mVideoInfo.rotation == 270;
            int outWidth = mVideoInfo.cropWidth != 0 ? mVideoInfo.cropWidth : (swap ? mVideoInfo.height : mVideoInfo.width);
            int outHeight = mVideoInfo.cropHeight != 0 ? mVideoInfo.cropHeight : (swap ? mVideoInfo.width : mVideoInfo.height);
            MediaFormat outFormat = MediaFormat.createVideoFormat(MIME_VIDEO, outWidth, outHeight);
            outFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            outFormat.setInteger(MediaFormat.KEY_BIT_RATE, mVideoInfo.bitRate > 0 ? mVideoInfo.bitRate : outWidth * outHeight * 4);
            outFormat.setInteger(MediaFormat.KEY_FRAME_RATE, mVideoInfo.frameRate > 0 ? mVideoInfo.frameRate : 30);
            outFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, mVideoInfo.frameInterval > 0 ? mVideoInfo.frameInterval : 1);

            encoder = MediaCodec.createEncoderByType(MIME_VIDEO);
            encoder.configure(outFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            inputSurface = new EncoderSurface(encoder.createInputSurface());
            inputSurface.makeCurrent();
            encoder.start();

            outputSurface = new OutputSurface(mVideoInfo, mMakeRenderCallBack);
            decoder = MediaCodec.createDecoderByType(inFormat.getString(MediaFormat.KEY_MIME));
            decoder.configure(inFormat, outputSurface.getSurface(), null, 0);
            decoder.start();

            setSource(audioExtractor);
            int audioTrack = findTrack(audioExtractor, "audio/");
            int muxAudioTrack = -1;
            if (audioTrack >= 0) {
                audioExtractor.selectTrack(audioTrack);
                muxAudioTrack = muxer.addTrack(audioExtractor.getTrackFormat(audioTrack));
            }

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int muxVideoTrack = -1;
            boolean inputDone = false;
            boolean decodeDone = false;
            boolean encodeDone = false;
            while (!encodeDone && !mStop) {
                if (!inputDone) {
                    int inIndex = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (inIndex >= 0) {
                        ByteBuffer buffer = decoder.getInputBuffer(inIndex);
                        int size = videoExtractor.readSampleData(buffer, 0);
                        if (size < 0) {
                            decoder.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(inIndex, 0, size, videoExtractor.getSampleTime(), 0);
                            videoExtractor.advance();
                        }
                    }
                }
                if (!decodeDone) {
                    int outIndex = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                    if (outIndex >= 0) {
                        boolean render = info.size != 0;
                        decoder.releaseOutputBuffer(outIndex, render);
                        if (render) {
                            outputSurface.awaitNewImage();
                            inputSurface.setPresentationTime(info.presentationTimeUs * 1000);
                            inputSurface.swapBuffers();
                            if (mListener != null && durationUs > 0) {
                                mListener.onProgress(Math.min(100f, info.presentationTimeUs * 100f / durationUs));
                            }
                        }
                        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            encoder.signalEndOfInputStream();
                            decodeDone = true;
                        }
                    }
                }
                int encIndex = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (encIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    muxVideoTrack = muxer.addTrack(encoder.getOutputFormat());
                    muxer.start();
                } else if (encIndex >= 0) {
                    ByteBuffer data = encoder.getOutputBuffer(encIndex);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        info.size = 0;
                    }
                    if (info.size != 0 && muxVideoTrack >= 0) {
                        muxer.writeSampleData(muxVideoTrack, data, info);
                    }
                    encoder.releaseOutputBuffer(encIndex, false);
                    encodeDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                }
            }
            if (mStop || muxVideoTrack < 0) {
                return false;
            }
            if (muxAudioTrack >= 0) {
                ByteBuffer buffer = ByteBuffer.allocate(512 * 1024);
                MediaCodec.BufferInfo audioInfo = new MediaCodec.BufferInfo();
                int size;
                while ((size = audioExtractor.readSampleData(buffer, 0)) >= 0) {
                    audioInfo.set(0, size, audioExtractor.getSampleTime(), audioExtractor.getSampleFlags());
                    muxer.writeSampleData(muxAudioTrack, buffer, audioInfo);
                    audioExtractor.advance();
                }
            }
            muxer.stop();
            return true;
        } finally {
            videoExtractor.release();
            audioExtractor.release();
            if (decoder != null) {
                decoder.release();
            }
            if (encoder != null) {
                encoder.release();
            }
            if (outputSurface != null) {
                outputSurface.release();
            }
            if (inputSurface != null) {
                inputSurface.release();
            }
            try {
                if (muxer != null) {
                    muxer.release();
                }
            } catch (Exception ignored) {
            }
            if (pfd != null) {
                pfd.close();
            }
        }
    }

    /** The encoder's input surface with an EGL context of its own, current on the encoding thread. */
    private static class EncoderSurface {
        private static final int EGL_RECORDABLE_ANDROID = 0x3142;
        private EGLDisplay mDisplay;
        private EGLContext mContext;
        private EGLSurface mSurface;
        private Surface mInput;

        EncoderSurface(Surface surface) {
            mInput = surface;
            mDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            EGL14.eglInitialize(mDisplay, version, 0, version, 1);
            int[] attribs = {
                    EGL14.EGL_RED_SIZE, 8,
                    EGL14.EGL_GREEN_SIZE, 8,
                    EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL_RECORDABLE_ANDROID, 1,
                    EGL14.EGL_NONE
            };
            EGLConfig[] configs = new EGLConfig[1];
            int[] numConfigs = new int[1];
            EGL14.eglChooseConfig(mDisplay, attribs, 0, configs, 0, 1, numConfigs, 0);
            int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
            mContext = EGL14.eglCreateContext(mDisplay, configs[0], EGL14.EGL_NO_CONTEXT, contextAttribs, 0);
            mSurface = EGL14.eglCreateWindowSurface(mDisplay, configs[0], surface, new int[]{EGL14.EGL_NONE}, 0);
        }

        void makeCurrent() {
            EGL14.eglMakeCurrent(mDisplay, mSurface, mSurface, mContext);
        }

        void setPresentationTime(long nsecs) {
            EGLExt.eglPresentationTimeANDROID(mDisplay, mSurface, nsecs);
        }

        void swapBuffers() {
            EGL14.eglSwapBuffers(mDisplay, mSurface);
        }

        void release() {
            EGL14.eglMakeCurrent(mDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(mDisplay, mSurface);
            EGL14.eglDestroyContext(mDisplay, mContext);
            EGL14.eglTerminate(mDisplay);
            if (mInput != null) {
                mInput.release();
            }
        }
    }
}
