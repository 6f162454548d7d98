/*
 * Renders the whole photo through the engine with shadow set to 0.8, then copies the result onto
 * the original only where the stored paths are painted. The paths are drawn into a saved layer
 * with the given paint, and the rendered bitmap is drawn over them with SRC_IN. Restoring the
 * layer composites the masked result onto the bitmap, which is returned.
 */
package com.ralsato.beautify.operation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.ralsato.beautify.BeautifyMainActivity;
import com.ralsato.beautify.digest.RenderMatrices;
import com.ralsato.beautify.digest.FuConstants;
import com.ralsato.beautify.fu.gles.core.GlUtils;
import com.ralsato.beautify.fu.utils.BitmapUtils;

import java.util.Iterator;
import java.util.LinkedList;

public class PathMaskOperation extends TextureOperation {

    public LinkedList<Path> paths;
    public Paint paint;
    public Matrix matrix;

    public PathMaskOperation(LinkedList<Path> paths, Paint paint, Matrix matrix) {
        // Shallow copy: later additions to the caller's list are not seen, but the Path objects
        // themselves are shared.
        this.paths = (LinkedList<Path>) paths.clone();
        this.paint = new Paint(paint);
        // Kept by reference, so changes to the caller's matrix show up at the next render.
        this.matrix = matrix;
    }

    @Override
    public Bitmap render(Canvas canvas, Bitmap bitmap) {
        int photoTexture = GlUtils.uploadBitmap(bitmap); //原图

        Bitmap[] resultBitmap = new Bitmap[1];

        FuConstants.shadow = 0.8f;
        engine.setRenderEnabled(true);
        // Renders repeatedly until faceDetected is true, at most 10 times, as detectFaces does; only
        // the last frame reaches process.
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
        Bitmap filterBitmap = resultBitmap[0]; //美容后修改的图

        canvas.setBitmap(bitmap);
        int saveCount = canvas.saveLayer(null, null);
        Path tempath = new Path();
        Iterator<Path> it = paths.iterator();
        while (it.hasNext()) {
            Path path = it.next();
            // transform with a destination writes into tempath and leaves the stored path
            // unchanged, so each replay maps from the same coordinates.
            path.transform(matrix, tempath);
            canvas.drawPath(tempath, paint);
        }

        // A layer is saved above, so SRC_IN keys off the alpha of the mask strokes only.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(filterBitmap, 0, 0, paint);
        // Cleared so that the next render draws the mask paths in the normal mode again.
        paint.setXfermode(null);
        canvas.restoreToCount(saveCount);
        deleteTexture(photoTexture);
        // The rendered copy is no longer needed once composited.
        filterBitmap.recycle();

        return bitmap;
    }
}
