package com.ralsato.common_utils.gpuimage.util;

/** A texture's turn, clockwise (the video filters' name for Rotation). */
public enum BeautifyController {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270;

    public int asInt() {
        return ordinal() * 90;
    }

    /** The turn of [degrees] (0, 90, 180 or 270); another value throws. */
    public static BeautifyController fromInt(int degrees) {
        switch (degrees) {
            case 0:
                return NORMAL;
            case 90:
                return ROTATION_90;
            case 180:
                return ROTATION_180;
            case 270:
            case -90:
                return ROTATION_270;
            default:
                throw new IllegalStateException(degrees + " is an unknown rotation. Needs to be either 0, 90, 180 or 270!");
        }
    }
}
