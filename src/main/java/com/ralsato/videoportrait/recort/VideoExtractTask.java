/*
 * Copies the video track of a source file into an Mp4Muxer sample by sample, without decoding it.
 * The constructor opens a MediaExtractor and selects the video track. doInBackground reads each
 * sample into one reused buffer and writes it with its own time and flags. The latch given through
 * setLatch is returned and counted down on the main thread in onPostExecute, after the extractor
 * is released.
 */
package com.ralsato.videoportrait.recort;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.AsyncTask;

import com.ralsato.videoportrait.util.MediaUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

/**
 * 视频提取任务
 *
 */
public class VideoExtractTask extends AsyncTask<Mp4Muxer, Void, CountDownLatch> {

    private MediaExtractor extractor;
    private CountDownLatch latch;
    private MediaFormat trackFormat;
    private boolean failed;

    public VideoExtractTask(String sourcePath) {
        this.extractor = new MediaExtractor();
        try {
            this.extractor.setDataSource(sourcePath);
            int index = MediaUtils.findTrackIndex(extractor, TrackType.VIDEO);
            if (0 <= index) {
                trackFormat = extractor.getTrackFormat(index);
                this.extractor.selectTrack(index);
            } else {
                releaseExtractor();
                // With no video track, trackFormat stays null, so doInBackground writes nothing.
                failed = true;
            }
        } catch (IOException e) {
            failed = true;
            e.printStackTrace();
            releaseExtractor();
            // An unreadable source is rethrown as a RuntimeException, so the constructor returns
            // no task.
            throw new RuntimeException(e);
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
            return latch;
        }
        if (null == trackFormat) {
            return latch;
        }
        int bufferSize = MediaUtils.getMaxInputSize(trackFormat);
        ByteBuffer buffer = ByteBuffer.allocateDirect(bufferSize);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        long timeOffsetUs = 0;
        // Only the video track is selected, so a negative index marks the end of its samples.
        while (0 <= extractor.getSampleTrackIndex()) {
            // Reset before each read, since readSampleData writes from offset 0.
            buffer.clear().position(0);
            int size = extractor.readSampleData(buffer, 0);
            if (0 < size) {
                long presentationTimeUs = extractor.getSampleTime();
                // Tracks the latest presentation time seen; each sample keeps its own time, since
                // samples arrive in decode order and may be earlier than the one before.
                if (presentationTimeUs >= timeOffsetUs) {
                    timeOffsetUs = presentationTimeUs;
                }
                info.set(0, size, presentationTimeUs, extractor.getSampleFlags());
                // Codec-config samples are not written as frames. Setting the size to zero makes
                // the check below skip them.
                if (0 != (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG)) {
                    info.size = 0;
                }
                if (0 < info.size) {
                    muxer.writeSampleData(TrackType.VIDEO, buffer, info);
                }
            }
            // Advances even when the read returned no data, so the loop always moves on.
            extractor.advance();
        }
        return latch;
    }

    public MediaFormat getTrackFormat() {
        return trackFormat;
    }

    public boolean isFailed() {
        return failed;
    }

    @Override
    public void onPostExecute(CountDownLatch countDownLatch) {
        // Releases the extractor before counting down, even when nothing was copied.
        releaseExtractor();
        if (null != countDownLatch) {
            countDownLatch.countDown();
        }
    }

    public VideoExtractTask setLatch(CountDownLatch latch) {
        this.latch = latch;
        return this;
    }

}
