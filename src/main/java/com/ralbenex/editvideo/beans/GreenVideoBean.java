/*
 * Plain mutable holder for three int settings and one background Bitmap; each setter stores its
 * argument as given, with no range check, so any bounds must be enforced by callers.
 */
package com.ralbenex.editvideo.beans;

import android.graphics.Bitmap;

public class GreenVideoBean {

    private int sensitivity;
    private int smoothness;
    private int replace_color;
    /**
     * Keeps the caller's Bitmap reference itself rather than a copy, so recycling that Bitmap
     * elsewhere also affects this bean.
     */
    private Bitmap video_bg;

    public int getReplace_color() {
        return replace_color;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public int getSmoothness() {
        return smoothness;
    }

    public Bitmap getVideo_bg() {
        return video_bg;
    }

    public void setReplace_color(int replace_color) {
        this.replace_color = replace_color;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public void setSmoothness(int smoothness) {
        this.smoothness = smoothness;
    }

    public void setVideo_bg(Bitmap video_bg) {
        this.video_bg = video_bg;
    }
}
