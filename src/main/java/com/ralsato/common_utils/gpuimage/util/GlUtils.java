/*
 * Exposes GPUImage's unrotated texture coordinates. The field holds the library's own array, so
 * writing into it changes it everywhere.
 */
package com.ralsato.common_utils.gpuimage.util;

import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

/** The plain quad's texture coordinates. */
public final class GlUtils {
    public static final float[] textureCoords = TextureRotationUtil.TEXTURE_NO_ROTATION;

    private GlUtils() {
    }
}
