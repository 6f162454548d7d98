/*
 * Blurs a source bitmap as a BackgroundTask run by TaskRunner. Callers chain setSource and
 * setRadius before execute. compute then copies or blurs the source through the ApiClient taken
 * from BaseApp at construction, and yields null when the client or source is missing or recycled.
 */
package com.ralsato.common_utils.imageSeparation;

import android.graphics.Bitmap;

import androidx.annotation.FloatRange;

import com.ralsato.common_utils.BaseApp;

import blur.ApiClient;

class BlurTask extends BackgroundTask<Bitmap> {

    @FloatRange(from = 0.0f ,to = 25.0f)
    private float radius;
    private Bitmap source;
    private final ApiClient apiClient;

    public BlurTask() {
        apiClient = BaseApp.getApp().getApiClient();
    }
    @Override
    public Bitmap compute() {
        if (apiClient == null || source == null || source.isRecycled()) {
            return null;
        }

        // A zero radius skips the client and returns a mutable copy in the source's own config.
        if (radius == 0.f) {
            if (source.isRecycled()) {
                return null;
            }
            return source.copy(source.getConfig(), true);
        } else {
            // Blurred output is ALPHA_8 whatever the source config; ImageSeparator passes level
            // times 2.5, so level 4 gives radius 10.
            Bitmap dst = Bitmap.createBitmap(
                    source.getWidth(),
                    source.getHeight(),
                    Bitmap.Config.ALPHA_8);
            try {
                apiClient.blur(source, dst, radius);
            } catch (Exception e) {
                e.printStackTrace();
                dst.recycle();
                return null;
            }
            return dst;
        }
    }

    public BlurTask setRadius(@FloatRange(from = 0.0f,to = 25.0f)float radius) {
        this.radius = radius;
        return this;
    }

    public BlurTask setSource(Bitmap bitmap) {
        this.source = bitmap;
        return this;
    }
}
