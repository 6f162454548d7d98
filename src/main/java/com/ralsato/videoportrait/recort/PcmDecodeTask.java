/*
 * Decodes the audio track of a source file to raw PCM, writing it to a file at sourcePath +
 * ".pcm", and reports the result to a DecodeCallback. The constructor opens the extractor, picks
 * the audio track and takes sampleRate and channelConfig from its format. doInBackground seeks to
 * the start time given as its parameter, feeds samples to a MediaCodec decoder at real-time speed
 * and writes every decoded buffer to the file. At the end of the track it seeks back to the
 * beginning and keeps going with rising timestamps, so decoding ends only after stop or cancel
 * clears running. onPostExecute then hands the file, or the last error, to the callback on the
 * main thread.
 */
package com.ralsato.videoportrait.recort;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Nullable;

import com.ralsato.videoportrait.util.MediaUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Objects;

/**
 * pcm音频解码
 */
public class PcmDecodeTask extends AsyncTask<Long, Void, File> {
    /**
     * The defaults of 44100 Hz and mono are kept when the track format lacks these keys.
     */
    private int sampleRate, channelConfig;
    private String sourcePath;
    /**
     * Set to true once a track is selected. stop or cancel clears it, which makes the decode loop
     * queue end-of-stream.
     */
    private boolean running;
    /**
     * Holds an exception from codec creation or the decode loop, reported through onError. It
     * stays null when doInBackground returns early.
     */
    private Exception lastError;
    private MediaExtractor extractor;
    private MediaFormat trackFormat;
    private DecodeCallback callback;

    public PcmDecodeTask(String sourcePath, DecodeCallback callback) {
        this.sampleRate = 44100;
        this.channelConfig = AudioFormat.CHANNEL_IN_MONO;
        this.sourcePath = sourcePath;
        // The callback is set before the source is opened, so an open failure can be reported from
        // inside the constructor, on the calling thread.
        setCallback(callback);
        this.extractor = new MediaExtractor();
        try {
            extractor.setDataSource(sourcePath);
        } catch (IOException e) {
            e.printStackTrace();
            notifyError(e);
            // With the extractor null and running false, doInBackground returns null and
            // onPostExecute reports a null error.
            extractor = null;
            return;
        }
        int trackIndex = MediaUtils.findTrackIndex(extractor, TrackType.AUDIO);
        // With no audio track, no error is reported here. running stays false, so a later execute
        // ends in onError(null).
        if (-1 == trackIndex) {
            return;
        }
        trackFormat = extractor.getTrackFormat(trackIndex);
        MediaFormat format = extractor.getTrackFormat(trackIndex);
        if (format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
            // Any channel count other than 1, such as 6, maps to CHANNEL_IN_STEREO.
            if (1 != format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)) {
                channelConfig = AudioFormat.CHANNEL_IN_STEREO;
            }
        }
        if (format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
            sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        }
        extractor.selectTrack(trackIndex);
        running = true;
    }


    private void notifyError(@Nullable Exception e) {
        if (null != callback) {
            callback.onError(e);
        }
    }

    private void notifySuccess(File file) {
        if (null != callback) {
            callback.onDecoded(file);
        }
    }

    @Override
    public File doInBackground(Long... params) {
        // If setup failed or the task was stopped before starting, returns null, which
        // onPostExecute turns into onError.
        if (!running) {
            return null;
        }
        if (null == params) {
            return null;
        }
        // This value is passed to seekTo and compared with getSampleTime, both of which work in
        // microseconds.
        long startMs = params[0];
        long startTime = System.nanoTime();
        // Lands on the sync sample at or before the start. Samples before the start are dropped
        // further down.
        extractor.seekTo(startMs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);

        int frameSize = MediaUtils.getMaxInputSize(trackFormat);
        ByteBuffer buffer = ByteBuffer.allocateDirect(frameSize);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

        MediaCodec codec;
        try {
            String mime = trackFormat.getString(MediaFormat.KEY_MIME);
            codec = MediaCodec.createDecoderByType(Objects.requireNonNull(mime));
        } catch (IOException e) {
            lastError = e;
            return null;
        }
        codec.configure(trackFormat, null, null, 0);
        codec.start();
        boolean sawInputEOS = false;
        boolean sawOutputEOS = false;
        long inTime = 0, loopOffset = 0;
        ByteBuffer[] inputBuffers = null;
        ByteBuffer[] outputBuffers = null;
        ByteBuffer inBuffer;
        // Any existing file at this path is overwritten.
        File file = new File(sourcePath + ".pcm");
        try (FileChannel channel = new FileOutputStream(file).getChannel()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                inputBuffers = codec.getInputBuffers();
                outputBuffers = codec.getOutputBuffers();
            }
            while (!sawOutputEOS) {
                if (!sawInputEOS) {
                    int inIndex = codec.dequeueInputBuffer(2500);
                    if (0 <= inIndex) {
                        long sampleTime = extractor.getSampleTime();
                        if (sampleTime == -1) {
                            // At the end of the track while still running, rewinds. loopOffset
                            // takes the last queued timestamp and startMs becomes 0. The same
                            // iteration then queues the first sample after the rewind with
                            // sampleTime still -1: with inTime 5000000, realUs is 4999999, so that
                            // sample keeps timestamp 5000000.
                            if (running) {
                                // 读到结尾后从头开始，时间戳接着之前的继续递增
                                Log.e("test_", "end:" + inTime + "----");
                                extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                                loopOffset = inTime;
                                startMs = 0;
                            } else {
                                sawInputEOS = true;
                            }
                        } else {
                            // Samples before the start are handed back as empty buffers. continue
                            // also skips the output drain for this turn.
                            if (sampleTime < startMs) {
                                extractor.advance();
                                // The dequeued buffer goes back to the codec empty.
                                codec.queueInputBuffer(inIndex, 0, 0, 0, 0);
                                continue;
                            }
                            // Once stopped, the next sample is not decoded. An end-of-stream
                            // buffer is queued instead, so the codec flushes its output.
                            if (!running) {
                                Log.e("test_", "end of:" + loopOffset + "----," + running);
                                sawInputEOS = true;
                            }
                        }
                        if (sawInputEOS) {
                            Log.e("test_", "end of:" + loopOffset + "----");
                            codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        } else {
                            // Position on the output timeline: the pass offset plus the time since
                            // the start point.
                            long realUs = loopOffset + sampleTime - startMs;
                            // 按实际播放速度送入数据
                            long f = realUs - (System.nanoTime() - startTime) / 1000;
                            f /= 1000;
                            if (f > 0) {
                                Thread.sleep(f);
                            }

                            info.size = extractor.readSampleData(buffer, 0);
                            // inTime only rises, so queued timestamps never go backwards.
                            if (realUs >= inTime) {
                                inTime = realUs;
                            }
                            info.presentationTimeUs = inTime;
                            info.flags = extractor.getSampleFlags();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                inBuffer = codec.getInputBuffer(inIndex);
                            } else {
                                inBuffer = inputBuffers[inIndex];
                            }
                            Objects.requireNonNull(inBuffer).put(buffer);
                            codec.queueInputBuffer(inIndex, 0, info.size, info.presentationTimeUs, info.flags);
                            extractor.advance();
                        }
                    }
                }
                // Drains all ready output until none arrives within 2.5 ms, appending each decoded
                // PCM buffer to the file in order.
                while (!sawOutputEOS) {
                    int outIndex = codec.dequeueOutputBuffer(info, 2500);
                    if (MediaCodec.INFO_TRY_AGAIN_LATER == outIndex) {
                        break;
                    }
                    if (MediaCodec.INFO_OUTPUT_FORMAT_CHANGED != outIndex) {
                        if (0 <= outIndex) {
                            // The end-of-stream buffer has nothing to write. It is still released,
                            // and it ends both loops.
                            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                sawOutputEOS = true;
                            } else {
                                ByteBuffer outBuffer;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    outBuffer = codec.getOutputBuffer(outIndex);
                                } else {
                                    outBuffer = outputBuffers[outIndex];
                                }
                                channel.write(outBuffer);
                            }
                            codec.releaseOutputBuffer(outIndex, false);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including an interrupted sleep or a write error, returns no file and is
            // reported through lastError.
            lastError = e;
            return null;
        } finally {
            // Runs on both the success and failure paths, so the extractor and codec are released
            // however the decode ends.
            extractor.release();
            codec.stop();
            codec.release();
        }
        return file;
    }

    public MediaFormat getTrackFormat() {
        return trackFormat;
    }

    /**
     * Either AudioFormat.CHANNEL_IN_MONO or CHANNEL_IN_STEREO.
     */
    public int getChannelConfig() {
        return channelConfig;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    @Override
    public void onPostExecute(File file) {
        if (null != file) {
            Log.e("test_", "onPostExecute:" + file.getAbsolutePath());
            notifySuccess(file);
        } else {
            notifyError(lastError);
        }
    }

    /**
     * Clears running. The extractor is released here only when the decode has not started; once it
     * has, its own finally releases it. Returns false when nothing was released.
     */
    public boolean cancel() {
        running = false;
        if (null != extractor && getStatus() == Status.PENDING) {
            extractor.release();
            return true;
        }
        return false;
    }

    public void setCallback(DecodeCallback callback) {
        this.callback = callback;
    }

    /**
     * Only clears running. The loop then queues end-of-stream, drains the decoder and still
     * delivers the file through onDecoded.
     */
    public void stop() {
        running = false;
    }

    public interface DecodeCallback {
        /**
         * e may be null, for example when no audio track was found.
         */
        void onError(@Nullable Exception e);

        void onDecoded(File file);
    }

}
