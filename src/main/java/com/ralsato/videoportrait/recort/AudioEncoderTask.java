/*
 * Re-encodes the audio track of a source file as AAC-LC and passes each encoded frame to an
 * Mp4Muxer, reporting progress from 0.2 to 0.95. The constructor opens a MediaExtractor, selects
 * the audio track found by MediaUtils.findTrackIndex, and rewrites the caller's inputFormat in
 * place. doInBackground then runs one loop that queues extractor samples into a MediaCodec encoder
 * and drains its output, adjusting timestamps as it goes. setLatch and setProgressListener must be
 * called before execute. The latch is returned as the result and counted down on the main thread
 * in onPostExecute, after the extractor is released.
 */
package com.ralsato.videoportrait.recort;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.AsyncTask;
import android.os.Build;

import com.ralsato.videoportrait.util.MediaUtils;
import listener.FinishListener;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

/**
 * 音频编码任务
 *
 */
public class AudioEncoderTask extends AsyncTask<Mp4Muxer, Void, CountDownLatch> {

    /**
     * Owned by this task. It is released and nulled when setup fails or in onPostExecute.
     */
    private MediaExtractor extractor;
    private CountDownLatch latch;
    private FinishListener progressListener;
    /**
     * Format of the source audio track. It stays null when setup fails, and doInBackground then
     * returns without encoding.
     */
    private MediaFormat trackFormat;
    private MediaFormat inputFormat;
    /**
     * Set when the source can't be opened, has no audio track, or no encoder can be created. Read
     * through isFailed.
     */
    private boolean failed;
    /**
     * sampleRate and channelCount size the encoder and the frame gap. bitrate is read from the
     * caller's inputFormat.
     */
    private int channelCount,sampleRate,bitrate;

    public AudioEncoderTask(String sourcePath, MediaFormat inputFormat, int channelCount, int sampleRate) {
        // 音频通道数
        this.channelCount = channelCount;
        // 音频采样率
        this.sampleRate = sampleRate;
        this.inputFormat = inputFormat;

        extractor = new MediaExtractor();
        try {
            extractor.setDataSource(sourcePath);
            int trackIndex = MediaUtils.findTrackIndex(extractor, TrackType.AUDIO);
            if (0 <= trackIndex) {
                bitrate = MediaUtils.getBitrate(inputFormat);
                // The caller's inputFormat object is changed in place, so getInputFormat returns
                // it with the AAC MIME and settings.
                inputFormat.setString(MediaFormat.KEY_MIME, VideoEncoder.AUDIO_MIME);
                MediaUtils.configureFormat(inputFormat, MediaCodecInfo.CodecProfileLevel.AACObjectLC, sampleRate, channelCount);
                trackFormat = extractor.getTrackFormat(trackIndex);
                extractor.selectTrack(trackIndex);
            } else {
                // With no audio track, trackFormat stays null, so the task never encodes.
                failed = true;
                releaseExtractor();
            }
        } catch (IOException e) {
            e.printStackTrace();
            failed = true;
            releaseExtractor();
        }
    }

    private void reportProgress(float progress) {
        if (null != progressListener) {
            progressListener.onProgress(progress);
        }
    }

    private void releaseExtractor() {
        if (null != extractor) {
            extractor.release();
            extractor = null;
        }
    }

    @Override
    public CountDownLatch doInBackground(Mp4Muxer... params) {
        Mp4Muxer muxer = params[0];
        if (null == muxer) {
            // Returns whatever latch was set, possibly null. onPostExecute still releases the
            // extractor and counts down a non-null latch.
            return latch;
        }
        if (null == trackFormat) {
            return latch;
        }
        boolean sawEOS = false;
        boolean fixTimestamp = false;
        // 通过帧的大小分配Buffer
        int frameSize = MediaUtils.getMaxInputSize(trackFormat);
        // One staging buffer, sized to the track's max input size, is reused for every sample.
        ByteBuffer buffer = ByteBuffer.allocateDirect(frameSize);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // 音频编码器
        MediaFormat encoderFormat = MediaFormat.createAudioFormat(VideoEncoder.AUDIO_MIME, sampleRate, channelCount);
        encoderFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        // 编码级别
        encoderFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        // The max input size matches the staging buffer, so one extractor sample fits in one
        // encoder input buffer.
        encoderFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, frameSize);

        // 创建音频编码器
        MediaCodec encoder;
        try {
            encoder = MediaCodec.createEncoderByType(VideoEncoder.AUDIO_MIME);
        } catch (IOException e) {
            e.printStackTrace();
            failed = true;
            return latch;
        }
        // 配置并开始编码
        encoder.configure(encoderFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        encoder.start();

        long duration = trackFormat.getLong(MediaFormat.KEY_DURATION);
        // 得到音频帧之间的时间差
        int gap = 1024000000 / sampleRate;
        // -1 means no non-config output time has been seen yet, which turns off the timestamp
        // check for the first frame.
        long inLastUs = -1;
        ByteBuffer[] inputBuffers = null, outputBuffers = null;
        // Below API 21 the buffers are fetched once as arrays and indexed. From API 21 each buffer
        // is fetched by index inside the loop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            inputBuffers = encoder.getInputBuffers();
            outputBuffers = encoder.getOutputBuffers();
        }
        int last = 0;
        // last becomes 2 only when the encoder emits its end-of-stream buffer, which ends both
        // loops.
        while (0 == last) {
            // Waits up to 1.5 ms for an input slot. If none is free, the loop goes straight to
            // draining output.
            int inIndex = encoder.dequeueInputBuffer(1500);
            if (!sawEOS && 0 <= inIndex) {
                long sampleTime = extractor.getSampleTime();
                // A negative sample time means the extractor has no more samples, so an empty
                // end-of-stream buffer is queued.
                if (0 > sampleTime) {
                    encoder.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    sawEOS = true;
                } else {
                    int sampleFlags = extractor.getSampleFlags();
                    buffer.clear();
                    int bufferSize = extractor.readSampleData(buffer, 0);
                    ByteBuffer inBuffer;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        inBuffer = encoder.getInputBuffer(inIndex);
                    } else {
                        inBuffer = inputBuffers[inIndex];
                    }
                    // The codec buffer is cleared, filled with the staging buffer's remaining
                    // bytes and rewound. Size and time come from the extractor sample.
                    Objects.requireNonNull(inBuffer).clear();
                    inBuffer.put(buffer);
                    inBuffer.position(0);
                    encoder.queueInputBuffer(inIndex, 0, bufferSize, sampleTime, sampleFlags);
                    extractor.advance();
                }
            }
            // Drains every ready output buffer until none arrives within 1.5 ms, so output is
            // pulled after each input step.
            for (; ; ) {
                int outIndex = encoder.dequeueOutputBuffer(info, 1500);
                if (MediaCodec.INFO_TRY_AGAIN_LATER == outIndex) {
                    break;
                }
                // Format-change notices and other negative codes are skipped without writing
                // anything.
                if (MediaCodec.INFO_OUTPUT_FORMAT_CHANGED != outIndex) {
                    if (0 <= outIndex) {
                        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            last = 2;
                            break;
                        }
                        ByteBuffer outBuffer;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            outBuffer = encoder.getOutputBuffer(outIndex);
                        } else {
                            outBuffer = outputBuffers[outIndex];
                        }
                        // Output earlier than one gap after the previous frame is moved forward.
                        // For example, with inLastUs 100000, gap 23219 and an output time of
                        // 110000, the frame is written at 123219.
                        if (-1 != inLastUs && (info.presentationTimeUs < (inLastUs + gap))) {
                            fixTimestamp = true;
                        }
                        if (fixTimestamp) {
                            // 让音频轨道的时间戳处于稳定递增的状态
                            info.presentationTimeUs = inLastUs + gap;
                            fixTimestamp = false;
                        }

                        // Codec-config buffers do not advance inLastUs, so the next audio frame is
                        // measured against the last real frame.
                        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                            inLastUs = info.presentationTimeUs;
                        }
                        if (null != outBuffer) {
                            // Maps the output time into 0.2 to 0.95 of the whole job. Half the
                            // track duration gives 0.2 + 0.75 * 0.5 = 0.575.
                            reportProgress(0.2f + 0.75f * info.presentationTimeUs / duration);
                            muxer.writeSampleData(TrackType.AUDIO, outBuffer, info);
                        }
                        encoder.releaseOutputBuffer(outIndex, false);
                    }
                }
            }
        }
        // Only the encoder is stopped and released here. The extractor is released later, in
        // onPostExecute on the main thread.
        encoder.stop();
        encoder.release();
        return latch;
    }

    public MediaFormat getInputFormat() {
        return inputFormat;
    }

    public boolean isFailed() {
        return failed;
    }

    @Override
    public void onPostExecute(CountDownLatch countDownLatch) {
        releaseExtractor();
        if (null != countDownLatch) {
            countDownLatch.countDown();
        }
    }

    /**
     * Returns this for chaining. Set it before execute, since doInBackground returns this field as
     * its result.
     */
    public AudioEncoderTask setLatch(CountDownLatch latch) {
        this.latch = latch;
        return this;
    }

    public AudioEncoderTask setProgressListener(FinishListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }

}
