/*
 * Turns one 0–100 intensity into a set of engine parameters, renders the photo through the GL
 * engine and returns the processed bitmap. render uploads the bitmap as a texture, writes the
 * derived values into static FuConstants fields, enables rendering and renders frames. It then
 * hands the last frame to BitmapUtils.process and deletes the texture afterwards. The engine must
 * be set through setEngine before render runs.
 */
package com.ralsato.beautify.operation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import com.ralsato.beautify.BeautifyMainActivity;
import com.ralsato.beautify.digest.RenderMatrices;
import com.ralsato.beautify.digest.FuConstants;
import com.ralsato.beautify.fu.gles.core.GlUtils;
import com.ralsato.beautify.fu.utils.BitmapUtils;

public class IntensityFilterOperation extends TextureOperation {

    public float intensity;

    public IntensityFilterOperation(int intensity) {
        // Casting before dividing keeps the fraction: 50 gives 0.5, where integer division would
        // give 0.
        this.intensity = (float) intensity / 100;
    }

    @Override
    public Bitmap render(Canvas canvas, Bitmap bitmap) {
        int photoTexture = GlUtils.uploadBitmap(bitmap);
        Log.e("tqw", "mPhotoTexId: " + photoTexture);
        // A one-element array lets the anonymous callback store its result in a local.
        Bitmap[] resultBitmap = new Bitmap[1];
        FuConstants.paramM1 = intensity;
        // Two of the parameters get half the intensity, so 50 yields 0.25 for paramL1 and shadow
        // and 0.5 for the rest.
        FuConstants.paramL1 = intensity / 2f;
        FuConstants.shadow = intensity / 2f;
        FuConstants.whiten = intensity;
        FuConstants.paramR1 = intensity;
        FuConstants.lightness = intensity;
        FuConstants.paramC1 = intensity;
        FuConstants.hue = intensity;
        FuConstants.paramD1 = intensity;
        engine.setRenderEnabled(true);
        // Renders repeatedly until faceDetected is true, at most 10 times, as detectFaces does; the
        // result is null if the callback hasn't fired when process returns.
        for (int retryCount = 0; !BeautifyMainActivity.faceDetected && retryCount < 10; retryCount++) {
            engine.renderFrame(photoTexture, bitmap.getWidth(), bitmap.getHeight());
        }
        engine.renderFrame(photoTexture, bitmap.getWidth(), bitmap.getHeight());
        BitmapUtils.process(engine.renderFrame(photoTexture, bitmap.getWidth(), bitmap.getHeight()), RenderMatrices.textureMatrix, RenderMatrices.mvpMatrix, bitmap.getWidth(), bitmap.getHeight(), new BitmapUtils.Callback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                resultBitmap[0] = bitmap;
            }
        }, false, true);
        deleteTexture(photoTexture);
        return resultBitmap[0];
    }
}
