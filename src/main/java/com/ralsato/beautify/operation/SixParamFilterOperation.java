/*
 * Maps six values onto static FuConstants fields, renders the photo texture through the engine and
 * returns the bitmap that BitmapUtils.process delivers, deleting the texture after processing.
 */
package com.ralsato.beautify.operation;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ralsato.beautify.BeautifyMainActivity;
import com.ralsato.beautify.digest.RenderMatrices;
import com.ralsato.beautify.digest.FuConstants;
import com.ralsato.beautify.fu.gles.core.GlUtils;
import com.ralsato.beautify.fu.utils.BitmapUtils;

public class SixParamFilterOperation extends TextureOperation {
    public float paramX0;
    public float paramZ0;
    public float paramA1;
    public float paramB1;
    public float paramS1;
    public float paramT1;


    /**
     * Arguments are stored unscaled in the order x0, z0, a1, b1, s1, t1, which render writes to
     * shadow, whiten, hue, lightness, sepia and fade.
     */
    public SixParamFilterOperation(float x0, float z0, float a1, float b1, float s1, float t1) {
        this.paramX0 = x0;
        this.paramZ0 = z0;
        this.paramA1 = a1;
        this.paramB1 = b1;
        this.paramS1 = s1;
        this.paramT1 = t1;
    }

    @Override
    public Bitmap render(Canvas canvas, Bitmap bitmap) {
        int photoTexture = GlUtils.uploadBitmap(bitmap);
        Bitmap[] resultBitmap = new Bitmap[1];
        FuConstants.shadow = this.paramX0;
        FuConstants.whiten = this.paramZ0;
        FuConstants.hue = this.paramA1;
        FuConstants.lightness = this.paramB1;
        FuConstants.sepia = this.paramS1;
        FuConstants.fade = this.paramT1;
        engine.setRenderEnabled(true);
        // Renders repeatedly until faceDetected is true, at most 10 times, as detectFaces does;
        // after it, a single further frame is rendered and passed to process.
        for (int retryCount = 0; !BeautifyMainActivity.faceDetected && retryCount < 10; retryCount++) {
            engine.renderFrame(photoTexture, bitmap.getWidth(), bitmap.getHeight());
        }
        // Unlike the other texture operations, only one frame follows the loop: one frame in total
        // when a face is already detected, eleven when none is.
        BitmapUtils.process(engine.renderFrame(photoTexture, bitmap.getWidth(), bitmap.getHeight()), RenderMatrices.textureMatrix, RenderMatrices.mvpMatrix, bitmap.getWidth(), bitmap.getHeight(), new BitmapUtils.Callback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                resultBitmap[0] = bitmap;
            }
        }, false, true);
        deleteTexture(photoTexture);
        // Null if the callback did not fire before process returned.
        return resultBitmap[0];
    }

}
