/*
 * Selects an engine filter by name and strength, renders the photo through the engine and returns
 * the processed bitmap. The name and strength go into static FuConstants fields right before
 * rendering, so each render overwrites the values left by the previous one.
 */
package com.ralsato.beautify.operation;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ralsato.beautify.BeautifyMainActivity;
import com.ralsato.beautify.digest.RenderMatrices;
import com.ralsato.beautify.digest.FuConstants;
import com.ralsato.beautify.fu.gles.core.GlUtils;
import com.ralsato.beautify.fu.utils.BitmapUtils;

public class NamedFilterOperation extends TextureOperation {

    public float strength;
    public String fileName;

    public NamedFilterOperation(String filterName, float strength) {
        this.fileName = filterName;
        // Stored as given, unlike IntensityFilterOperation, which divides its input by 100.
        this.strength = strength;
    }

    @Override
    public Bitmap render(Canvas canvas, Bitmap bitmap) {
        int photoTexture = GlUtils.uploadBitmap(bitmap);
        // Filled by the callback; it stays null if the callback never runs.
        Bitmap[] resultBitmap = new Bitmap[1];
        FuConstants.filterName = fileName;
        FuConstants.filterStrength = strength;
        // Renders on the calling thread until faceDetected is true (at most 10 times, as detectFaces
        // does), then renders twice more, passing only the last frame on.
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
        // Deleted only after process, so the texture outlives every renderFrame call that reads
        // it.
        deleteTexture(photoTexture);
        return resultBitmap[0];
    }
}
