package com.ralsato.videoportrait.util;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.ralsato.videoportrait.recort.TrackType;

/**
 * Track and format helpers of the portrait-video recorder.
 */
public class MediaUtils {

    private static final int DEFAULT_MAX_INPUT_SIZE = 100 * 1024;
    private static final int DEFAULT_AUDIO_BITRATE = 128000;

    /**
     * Index of the first track whose mime starts with the type's prefix ("audio/", "video/"), or
     * -1 when the source has none.
     */
    public static int findTrackIndex(MediaExtractor extractor, TrackType type) {
        int count = extractor.getTrackCount();
        for (int i = 0; i < count; i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(type.toString())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The format's largest input buffer size, or 100 KiB when the format does not say.
     */
    public static int getMaxInputSize(MediaFormat format) {
        if (format != null && format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
            return format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
        }
        return DEFAULT_MAX_INPUT_SIZE;
    }

    /**
     * The format's bit rate, or 128 kbit/s when the format does not say.
     */
    public static int getBitrate(MediaFormat format) {
        if (format != null && format.containsKey(MediaFormat.KEY_BIT_RATE)) {
            return format.getInteger(MediaFormat.KEY_BIT_RATE);
        }
        return DEFAULT_AUDIO_BITRATE;
    }

    /**
     * Sets the AAC profile, sample rate and channel count the audio encoder is built with.
     */
    public static void configureFormat(MediaFormat format, int aacProfile, int sampleRate, int channelCount) {
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, aacProfile);
        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channelCount);
    }
}
