/*
 * Names the two muxer track kinds, and toString gives each one a lowercase name ending in a slash.
 */
package com.ralsato.videoportrait.recort;

import androidx.annotation.NonNull;

/**
 * 媒体类型
 *
 */

public enum TrackType {

    VIDEO, AUDIO;

    @NonNull
    @Override
    public String toString() {
        if (this == VIDEO) {
            return "video" + "/";
        } else {
            return "audio" + "/";
        }
    }
}
