/*
 * Carries nineteen engine parameters and copies them into the same-named static FuConstants fields
 * when render runs. It then renders the photo texture through the engine and returns the bitmap
 * that BitmapUtils.process delivers. Other FuConstants fields are left as they are. The steps
 * match the other texture operations: upload, set parameters, enable rendering, render until a
 * face is detected or ten tries pass, render twice more, process, then delete the texture.
 */
package com.ralsato.beautify.operation;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ralsato.beautify.BeautifyMainActivity;
import com.ralsato.beautify.digest.RenderMatrices;
import com.ralsato.beautify.digest.FuConstants;
import com.ralsato.beautify.fu.gles.core.GlUtils;
import com.ralsato.beautify.fu.utils.BitmapUtils;

public class MultiParamFilterOperation extends TextureOperation {
    /**
     * Public, so a value may be changed after construction; it takes effect at the next render.
     */
    public float paramJ1;
    public float paramK1;
    public float paramL1;
    public float paramI1;
    public float paramP1;
    public float paramO1;
    public float paramG1;
    public float paramH1;
    public float paramM1;
    public float paramV1;
    public float paramY1;
    public float paramZ1;
    public float paramC1;
    public float paramX1;
    public float paramR1;
    public float paramW1;
    public float paramQ1;
    public float paramU1;
    public float paramD1;

    /**
     * Arguments are positional and not in alphabetical order (J1, K1, L1, I1, ...), so a caller
     * must match this exact order. Each value is stored as given, with no scaling.
     */
    public MultiParamFilterOperation(float paramJ1, float paramK1, float paramL1, float paramI1, float paramP1, float paramO1, float paramG1, float paramH1, float paramM1, float paramV1, float paramY1, float paramZ1, float paramC1, float paramX1, float paramR1, float paramW1, float paramQ1, float paramU1, float paramD1) {
        this.paramJ1 = paramJ1;
        this.paramK1 = paramK1;
        this.paramL1 = paramL1;
        this.paramI1 = paramI1;
        this.paramP1 = paramP1;
        this.paramO1 = paramO1;
        this.paramG1 = paramG1;
        this.paramH1 = paramH1;
        this.paramM1 = paramM1;
        this.paramV1 = paramV1;
        this.paramY1 = paramY1;
        this.paramZ1 = paramZ1;
        this.paramC1 = paramC1;
        this.paramX1 = paramX1;
        this.paramR1 = paramR1;
        this.paramW1 = paramW1;
        this.paramQ1 = paramQ1;
        this.paramU1 = paramU1;
        this.paramD1 = paramD1;
    }

    @Override
    public Bitmap render(Canvas canvas, Bitmap bitmap) {
        int photoTexture = GlUtils.uploadBitmap(bitmap);
        Bitmap[] resultBitmap = new Bitmap[1];

        FuConstants.paramJ1 = this.paramJ1;
        FuConstants.paramK1 = this.paramK1;
        FuConstants.paramL1 = this.paramL1;
        FuConstants.paramI1 = this.paramI1;
        FuConstants.paramP1 = this.paramP1;
        FuConstants.paramO1 = this.paramO1;
        FuConstants.paramG1 = this.paramG1;
        FuConstants.paramH1 = this.paramH1;
        FuConstants.paramM1 = this.paramM1;
        FuConstants.paramV1 = this.paramV1;
        FuConstants.paramY1 = this.paramY1;
        FuConstants.paramZ1 = this.paramZ1;
        FuConstants.paramC1 = this.paramC1;
        FuConstants.paramX1 = this.paramX1;
        FuConstants.paramR1 = this.paramR1;
        FuConstants.paramW1 = this.paramW1;
        FuConstants.paramQ1 = this.paramQ1;
        FuConstants.paramU1 = this.paramU1;
        FuConstants.paramD1 = this.paramD1;
        engine.setRenderEnabled(true);
        // Renders frame after frame until BeautifyMainActivity.faceDetected turns true, at most 10
        // times, as detectFaces does, so a photo without a face does not hang the calling thread.
        for (int retryCount = 0; !BeautifyMainActivity.faceDetected && retryCount < 10; retryCount++) {
            engine.renderFrame(photoTexture, bitmap.getWidth(), bitmap.getHeight());
        }
        // Frame count: with a face already detected the loop is skipped and two frames are
        // rendered; with none it runs ten times, for twelve in all. Only the return value of the
        // last renderFrame goes to process.
        engine.renderFrame(photoTexture, bitmap.getWidth(), bitmap.getHeight());
        BitmapUtils.process(engine.renderFrame(photoTexture, bitmap.getWidth(), bitmap.getHeight()), RenderMatrices.textureMatrix, RenderMatrices.mvpMatrix, bitmap.getWidth(), bitmap.getHeight(), new BitmapUtils.Callback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                resultBitmap[0] = bitmap;
            }
        }, false, true);
        // Runs after process, so the texture stays valid for every frame rendered above.
        deleteTexture(photoTexture);
        // Null when the callback did not fire before process returned.
        return resultBitmap[0];
    }

}
