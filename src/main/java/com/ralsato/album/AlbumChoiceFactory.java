/*
 * Static factory methods that each build a new AlbumChoiceWrapper from a context and one fixed
 * integer code. Nothing is cached, so every call returns a distinct wrapper, and the methods
 * differ only in the code they pass.
 */
package com.ralsato.album;

import android.content.Context;

import com.ralsato.album.wrapper.AlbumChoiceWrapper;

public class AlbumChoiceFactory {
    public static final int ZERO_VALUE = 0;
    public static final int LIMIT = 100;
    public static int currentIndex;

    /**
     * The constructor does nothing; every factory method is static and needs no instance.
     */
    public AlbumChoiceFactory() {
    }

    public static AlbumChoiceWrapper createChoice1003(Context context) {
        return new AlbumChoiceWrapper(context, 1003);
    }

    public static AlbumChoiceWrapper createChoice1009(Context context) {
        return new AlbumChoiceWrapper(context, 1009);
    }

    public static AlbumChoiceWrapper createChoice1002(Context context) {
        return new AlbumChoiceWrapper(context, 1002);
    }

    /**
     * Codes 1004 and 1005 are the same integers as StickerActivity.StickerTypeKey.STICKER and
     * BACKGROUND.
     */
    public static AlbumChoiceWrapper createChoice1004(Context context) {
        return new AlbumChoiceWrapper(context, 1004);
    }

    public static AlbumChoiceWrapper createChoice1001(Context context) {
        return new AlbumChoiceWrapper(context, 1001);
    }

    /**
     * Passes the same code, 1001, as createChoice1001, so the two methods build equivalent
     * wrappers.
     */
    public static AlbumChoiceWrapper createFallbackChoice1001(Context context) {
        return new AlbumChoiceWrapper(context, 1001);
    }

    public static AlbumChoiceWrapper createChoice1007(Context context) {
        return new AlbumChoiceWrapper(context, 1007);
    }

    public static AlbumChoiceWrapper createChoice1008(Context context) {
        return new AlbumChoiceWrapper(context, 1008);
    }

    public static AlbumChoiceWrapper createChoice1006(Context context) {
        return new AlbumChoiceWrapper(context, 1006);
    }

    public static AlbumChoiceWrapper createChoice1005(Context context) {
        return new AlbumChoiceWrapper(context, 1005);
    }


}
