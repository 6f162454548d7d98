/*
 * Event message with a type string, meant to be compared against the three constants, and an
 * optional parameter that stays null with the one-argument constructor; both fields are public and
 * mutable.
 */
package com.ralbenex.editvideo.event;

import androidx.annotation.NonNull;

public class VideoEditEvent {
    public static final String START_LOADING = "loading";
    public static final String LOADING_FINISH = "loading finish";
    public static final String TOAST_WITH_ELEMENT = "toast";
    public String event;
    public String parameter;

    public VideoEditEvent(@NonNull String event) {
        this.event = event;
    }

    public VideoEditEvent(@NonNull String event, String parameter) {
        this.event = event;
        this.parameter = parameter;
    }

}
