/*
 * Writes video and audio samples into one MPEG-4 file at a fixed path through an Android
 * MediaMuxer. The muxer starts only once both a video and an audio track have been added. Samples
 * written before that, or after stop, are silently dropped. stop finalizes and releases the muxer,
 * then signals completion through the CountDownLatch if one is set, otherwise through the
 * FinishListener. The public methods that touch the muxer are synchronized, and the running flag
 * makes start and the finishing work in stop happen at most once.
 */
package com.ralsato.videoportrait.recort;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import listener.FinishListener;

public class Mp4Muxer {

    private int videoTrackIndex = -1;

    private int audioTrackIndex = -1;

    private boolean muxerStarted;

    //是否合成失败
    private boolean failed;

    private final String outputPath;

    private MediaMuxer mediaMuxer;

    private AtomicBoolean running;

    private CountDownLatch finishLatch;

    private FinishListener finishListener;

    /**
     * The IOException from MediaMuxer becomes an unchecked IllegalStateException, so an unwritable
     * path fails here rather than later.
     */
    public Mp4Muxer(String outputPath) throws IllegalStateException {
        super();
        try {
            this.outputPath = outputPath;
            mediaMuxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            running = new AtomicBoolean();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * MediaMuxer needs every track added before start, so start runs only when the second of the
     * two track types arrives. A recording that only ever adds one type never starts, and its
     * samples are discarded.
     */
    public synchronized void addTrack(TrackType type, MediaFormat format) {
        switch (type) {
            case VIDEO:
                videoTrackIndex = mediaMuxer.addTrack(format);
                if (audioTrackIndex != -1) {
                    start();
                }
                break;
            case AUDIO:
                audioTrackIndex = mediaMuxer.addTrack(format);
                if (videoTrackIndex != -1) {
                    start();
                }
                break;
            default:
                break;
        }
    }

    public String getOutputPath() {
        return outputPath;
    }

    public boolean isFailed() {
        return failed;
    }

    public boolean isRunning() {
        return running.get();
    }

    /**
     * compareAndSet lets only the first stop after a successful start finalize the file and
     * notify. A muxer that never started is only released.
     */
    public synchronized void stop() {
        muxerStarted = false;
        if (running.compareAndSet(true, false)) {
            try {
                mediaMuxer.stop();
                mediaMuxer.release();
                if (finishLatch != null) {
                    finishLatch.countDown();
                    finishLatch = null;
                } else if (finishListener != null) {
                    finishListener.onFinish(new File(outputPath));
                }
            } catch (IllegalStateException e) {
                mediaMuxer.release();
                failed = true;
                if (finishLatch != null) {
                    finishLatch.countDown();
                    finishLatch = null;
                }
                throw new IllegalArgumentException(
                        "Not enough audio or video to process. Try increasing the number of frames.");
            }
        } else {
            mediaMuxer.release();
        }
    }

    public void setFinishLatch(CountDownLatch latch) {
        this.finishLatch = latch;
    }

    /**
     * 设置监听
     */

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * The flag guard keeps a repeated call from invoking MediaMuxer.start twice.
     */
    public synchronized void start() {
        if (running.compareAndSet(false, true)) {
            mediaMuxer.start();
            muxerStarted = true;
        }
    }

    /**
     * Each type is routed to the track index that addTrack recorded for it.
     */
    public synchronized void writeSampleData(TrackType type, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
        if (muxerStarted && running.get()) {
            switch (type) {
                case VIDEO:
                    this.mediaMuxer.writeSampleData(videoTrackIndex, byteBuf, bufferInfo);
                    break;
                case AUDIO:
                    this.mediaMuxer.writeSampleData(audioTrackIndex, byteBuf, bufferInfo);
                    break;
                default:
                    break;
            }
        }
    }

}
