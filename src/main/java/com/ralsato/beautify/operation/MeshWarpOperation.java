/*
 * Warps a bitmap in place by drawing it back onto itself through a vertex mesh, and returns the
 * same bitmap.
 */
package com.ralsato.beautify.operation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;

public class MeshWarpOperation implements BitmapOperation {
    private final int meshWidth;
    private final int meshHeight;
    /**
     * Held by reference; it needs at least (meshWidth + 1) * (meshHeight + 1) * 2 floats, for
     * example 18 for a 2 by 2 mesh.
     */
    private final float[] vertices;

    public MeshWarpOperation(int meshWidth, int meshHeight, float[] vertices) {
        this.meshWidth = meshWidth;
        this.meshHeight = meshHeight;
        this.vertices = vertices;
    }

    @Override
    public Bitmap render(Canvas canvas, Bitmap bitmap) {
        canvas.setBitmap(bitmap);

        // The mesh is drawn into this offscreen layer, and restoreToCount composites it back onto
        // the bitmap.
        int saveCount = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null) : canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);

        canvas.drawBitmapMesh(bitmap, meshWidth, meshHeight, vertices, 0, null, 0, null);

        canvas.restoreToCount(saveCount);

        return bitmap;
    }
}
