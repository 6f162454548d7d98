/*
 * Brightens a whole copy of the bitmap with GPUImage, then draws that copy back onto the original
 * only inside a mask path, using a saved layer and SRC_IN. The original bitmap is returned.
 */
package com.ralsato.beautify.operation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.util.Log;

import com.ralsato.common_utils.BaseApp;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;

public class WhiteningOperation implements BitmapOperation {

    private Path maskPath;
    private int brightness;
    private Paint paint;
    private PorterDuffXfermode xfermode;

    public WhiteningOperation(Path path, Paint paint, int brightness) {
        // Path and paint are copied, so later edits by the caller do not change what this
        // operation replays.
        this.maskPath = new Path(path);
        this.paint = new Paint(paint);
        this.brightness = brightness;
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    @Override
    public Bitmap render(Canvas canvas, Bitmap bitmap) {
        GPUImage gpuImage = new GPUImage(BaseApp.getContext());
        // Brightness is divided by 100: 30 gives 0.3.
        gpuImage.setFilter(new GPUImageBrightnessFilter(brightness * 1.0f / 100));
        gpuImage.setImage(bitmap);
        Bitmap filterBitmap = gpuImage.getBitmapWithFilterApplied();
        canvas.setBitmap(bitmap);

        int saveCount = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null) :
                canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);

        Log.e("tqw", "WhiteningOperation");
        paint.setAlpha(255);
        // Only the opaque alpha matters here; with SRC_IN the red stroke is replaced by the
        // filtered pixels wherever it was drawn.
        paint.setColor(0xffff0000);
        canvas.drawPath(maskPath, paint);

        paint.setXfermode(xfermode);
        canvas.drawBitmap(filterBitmap, 0, 0, paint);
        // Cleared so the next render draws the mask path in the normal mode.
        paint.setXfermode(null);

        // 恢复画布
        canvas.restoreToCount(saveCount);
        return bitmap;
    }
}
