/*
 * Records composed frames and microphone sound to an MP4 in the cache directory. start sets up an
 * H.264 encoder with an input Surface and an EglCore on it, then starts a thread that feeds the
 * microphone into an AAC encoder. Each onFrame, on the preview's GL thread, draws the texture
 * through the frame listener into the encoder surface and drains encoded video into the muxer,
 * while the audio thread drains its own encoder. stop ends audio first, then video, then the
 * muxer. start, onFrame and stop share one lock, so no frame is drawn while recording starts or
 * stops.
 */
package com.ralsato.videoportrait.recort;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import listener.FinishListener;
import recording.RecordConfig;

/**
 * Records the composed portrait frames to an MP4: each frame is drawn (through the frame listener)
 * on an encoder Surface in an EGL context shared with the preview, encoded as H.264; the
 * microphone is encoded as AAC beside it; Mp4Muxer writes both and tells the record listener the
 * file when stopped.
 */
public class VideoEncoder {
    public static final String VIDEO_MIME = "video/avc";
    public static final String AUDIO_MIME = "audio/mp4a-latm";
    private static final int SAMPLE_RATE = 44100;
    private static final long TIMEOUT_US = 10_000;

    private final Context context;
    private final EGLContext sharedContext;
    private int width;
    private int height;
    private EglCore.FrameListener frameListener;
    private FinishListener recordListener;

    private MediaCodec videoCodec;
    private EglCore eglCore;
    private Surface inputSurface;
    private Mp4Muxer muxer;
    private Thread audioThread;
    /**
     * volatile because the audio thread polls it to know when to end.
     */
    private volatile boolean recording;
    /**
     * Timestamps are divided by this: a speed of 2 halves them, so the file plays twice as fast.
     */
    private float speed = 1f;

    public VideoEncoder(Context context, EGLContext sharedContext, int width, int height) {
        this.context = context;
        this.sharedContext = sharedContext;
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFrameListener(EglCore.FrameListener frameListener) {
        this.frameListener = frameListener;
    }

    public void setRecordListener(FinishListener recordListener) {
        this.recordListener = recordListener;
    }

    /** The output file of a recording started now. */
    private File newOutputFile() {
        // Falls back to the internal cache when there is no external cache directory.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(dir, "portrait_" + System.currentTimeMillis() + ".mp4");
    }

    /** Starts a recording of the source described by config; speed scales the timestamps. */
    public synchronized void start(float speed, RecordConfig config) throws IOException {
        if (recording) {
            return;
        }
        // A zero or negative speed is taken as normal speed.
        this.speed = speed <= 0 ? 1f : speed;
        muxer = new Mp4Muxer(newOutputFile().getAbsolutePath());
        muxer.setFinishListener(recordListener);

        MediaFormat format = MediaFormat.createVideoFormat(VIDEO_MIME, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // Example: 1280 by 720 gives 3,686,400 bits per second.
        format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        // One key frame every second.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        videoCodec = MediaCodec.createEncoderByType(VIDEO_MIME);
        videoCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // createInputSurface is only allowed between configure and start.
        inputSurface = videoCodec.createInputSurface();
        videoCodec.start();
        eglCore = new EglCore(sharedContext, inputSurface);

        // Set before the audio thread starts, so that its loop does not end on the first pass.
        recording = true;
        audioThread = new Thread(this::recordAudio, "portrait-audio");
        audioThread.start();
        if (recordListener != null) {
            recordListener.onStart();
        }
    }

    /**
     * Called on the preview's GL thread with the composed texture: draws it on the encoder
     * surface, then gives the GL thread its own surface back.
     */
    public synchronized void onFrame(int texture, FloatBuffer vertexBuffer, FloatBuffer textureBuffer, long timestampNs) {
        if (!recording || eglCore == null || frameListener == null) {
            return;
        }
        // The GL thread's current display, surfaces and context are saved so they can be restored
        // after drawing on the encoder surface.
        EGLDisplay display = EGL14.eglGetCurrentDisplay();
        EGLSurface draw = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
        EGLSurface read = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);
        EGLContext current = EGL14.eglGetCurrentContext();
        eglCore.makeCurrent();
        frameListener.onFrame(texture, vertexBuffer, textureBuffer);
        // Example: a frame at 2,000,000,000 ns with speed 2 is stamped 1,000,000,000 ns.
        long time = (long) (timestampNs / speed);
        eglCore.setPresentationTime(time);
        eglCore.swapBuffers();
        EGL14.eglMakeCurrent(display, draw, read, current);
        // Not the end of the stream, so it returns as soon as the encoder has nothing ready and
        // does not hold up the preview.
        drain(videoCodec, TrackType.VIDEO, false);
        if (recordListener != null) {
            recordListener.onTimeUpdate(time);
        }
    }

    /** Moves the codec's encoded output into the muxer (its format first). */
    private void drain(MediaCodec codec, TrackType type, boolean endOfStream) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // When ending, it keeps polling until the end-of-stream buffer comes out.
                if (!endOfStream) return;
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The track is added from the format the codec reports before its first data.
                muxer.addTrack(type, codec.getOutputFormat());
            } else if (index >= 0) {
                ByteBuffer data = codec.getOutputBuffer(index);
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // Codec config data reaches the muxer through the output format, so it is not
                    // written as a sample.
                    info.size = 0;
                }
                if (info.size > 0 && data != null) {
                    muxer.writeSampleData(type, data, info);
                }
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return;
            }
        }
    }

    /** The microphone, encoded as AAC, while recording. */
    private void recordAudio() {
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = null;
        MediaCodec audioCodec = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, 4096));
            MediaFormat format = MediaFormat.createAudioFormat(AUDIO_MIME, SAMPLE_RATE, 1);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, 64_000);
            audioCodec = MediaCodec.createEncoderByType(AUDIO_MIME);
            audioCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            audioCodec.start();
            audioRecord.startRecording();
            long startNs = System.nanoTime();
            // 2048 bytes are 1024 mono 16-bit samples, about 23 ms at 44100 Hz.
            byte[] pcm = new byte[2048];
            boolean end = false;
            while (!end) {
                // Taken before the read, so one more buffer is sent after stop, flagged as end of
                // stream.
                boolean last = !recording;
                int read = audioRecord.read(pcm, 0, pcm.length);
                int index = audioCodec.dequeueInputBuffer(TIMEOUT_US);
                if (index >= 0) {
                    ByteBuffer input = audioCodec.getInputBuffer(index);
                    // A failed read returns a negative count, and an empty buffer is queued in its
                    // place.
                    int size = Math.max(read, 0);
                    if (input != null) {
                        input.clear();
                        input.put(pcm, 0, size);
                    }
                    // Microseconds since capture began, scaled by speed: 500,000,000 ns elapsed at
                    // speed 2 gives 250,000 us.
                    long time = (long) ((System.nanoTime() - startNs) / 1000 / speed);
                    audioCodec.queueInputBuffer(index, 0, size, time, last ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                    // If no input buffer was free, end stays false and the final chunk is tried
                    // again on the next loop.
                    end = last;
                }
                drain(audioCodec, TrackType.AUDIO, end);
            }
        } catch (IOException | RuntimeException e) {
            if (recordListener != null) {
                recordListener.onError(e instanceof Exception ? e : new RuntimeException(e));
            }
        } finally {
            if (audioRecord != null) audioRecord.release();
            if (audioCodec != null) audioCodec.release();
        }
    }

    /** Ends the recording: both streams are finished and the muxer hands the file on. */
    public synchronized void stop() {
        if (!recording) {
            return;
        }
        // Clearing this makes the audio thread queue its end-of-stream buffer and finish.
        recording = false;
        try {
            // Waits at most two seconds for the audio to finish before the video is ended.
            if (audioThread != null) audioThread.join(2000);
            videoCodec.signalEndOfInputStream();
            drain(videoCodec, TrackType.VIDEO, true);
            muxer.stop();
        } catch (InterruptedException | RuntimeException e) {
            if (recordListener != null) {
                recordListener.onError(e);
            }
        } finally {
            // The codec, the EGL surface and the input surface are freed even when stopping fails.
            releaseCodec();
        }
    }

    private void releaseCodec() {
        if (videoCodec != null) {
            videoCodec.release();
            videoCodec = null;
        }
        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
    }

    public void release() {
        stop();
        // Runs again after stop has already released; each field is null-checked, so this then
        // does nothing.
        releaseCodec();
    }
}
