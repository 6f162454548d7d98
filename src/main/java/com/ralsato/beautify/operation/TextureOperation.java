/*
 * Base for operations that render through the engine. setEngine must run before render, and
 * deleteTexture resets the engine state and then frees the GL texture.
 */
package com.ralsato.beautify.operation;

import app.beauty.BeautyParams;
import com.ralsato.beautify.digest.FuConstants;
import com.ralsato.beautify.fu.gles.core.GlUtils;

public abstract class TextureOperation implements BitmapOperation {
    public FuConstants engine;

    public void deleteTexture(int texture) {
        BeautyParams.getInstance().resetEngine();
        GlUtils.deleteTextures(new int[]{texture});
    }

    public void setEngine(FuConstants engine) {
        this.engine = engine;
    }
}
