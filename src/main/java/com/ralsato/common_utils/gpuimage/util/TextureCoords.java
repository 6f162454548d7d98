/*
 * Converts this package's Rotation to GPUImage's enum and asks GPUImage for the matching
 * coordinate array.
 */
package com.ralsato.common_utils.gpuimage.util;

import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

/** Texture coordinates of a turned and flipped texture (GPUImage's TextureRotationUtil). */
public final class TextureCoords {
    private TextureCoords() {
    }

    public static float[] getTextureCoords(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        // Matched by ordinal, so both enums must declare the four turns in the same order; NORMAL
        // (0) maps to the library's first constant.
        jp.co.cyberagent.android.gpuimage.util.Rotation r =
                jp.co.cyberagent.android.gpuimage.util.Rotation.values()[rotation.ordinal()];
        return TextureRotationUtil.getRotation(r, flipHorizontal, flipVertical);
    }
}
