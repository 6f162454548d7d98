/*
 * Sets up Android media objects from file paths: an extractor opened on a source and a muxer that
 * writes MPEG-4. selectTrack picks the first audio or video track by MIME prefix, using
 * isVideoFormat and isAudioFormat. getMaxInputSize gives a buffer size from a track format, with a
 * fallback when the format has none.
 */
package com.ralsato.common_ui.camera.utils;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;

public class MediaUtils {

    public static MediaExtractor createExtractor(String path) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        // setDataSource runs before the extractor is returned, so callers can query tracks at
        // once; an IOException from an unreadable path propagates to the caller.
        extractor.setDataSource(path);
        return extractor;
    }

    public static MediaMuxer createMuxer(String path) throws IOException {
        return new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    /**
     * Scans tracks in index order and selects only the first match. For example, tracks [audio,
     * video] with isVideo true selects and returns 1. If no track matches, or there are zero
     * tracks, it selects nothing and returns -1.
     */
    public static int selectTrack(MediaExtractor extractor, boolean isVideo) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            if (isVideo) {
                if (isVideoFormat(format)) {
                    extractor.selectTrack(i);
                    return i;
                }
            } else {
                if (isAudioFormat(format)) {
                    extractor.selectTrack(i);
                    return i;
                }
            }
        }
        return -1;
    }

    public static int getMaxInputSize(MediaFormat format) {
        // The fallback is 100 * 1024 = 102400 bytes, used when the format lacks
        // KEY_MAX_INPUT_SIZE.
        int maxInputSize = 100 * 1024;
        if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
            maxInputSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
        }
        return maxInputSize;
    }

    public static boolean isAudioFormat(MediaFormat format) {
        // A null format or a missing MIME string yields false instead of throwing. The test is a
        // case-sensitive prefix match, so "audio/mp4a-latm" passes.
        if (format == null) {
            return false;
        }
        String string = format.getString(MediaFormat.KEY_MIME);
        if (string == null) {
            return false;
        }
        return string.startsWith("audio/");
    }

    public static boolean isVideoFormat(MediaFormat format) {
        if (format == null) {
            return false;
        }
        String string = format.getString(MediaFormat.KEY_MIME);
        if (string == null) {
            return false;
        }
        return string.startsWith("video/");
    }
}
