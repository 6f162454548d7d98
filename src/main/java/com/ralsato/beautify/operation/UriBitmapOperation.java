/*
 * Loads the image behind a content Uri, scales it by the default factors in ScaleState and draws
 * it onto the given bitmap, which is returned.
 */
package com.ralsato.beautify.operation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import com.ralsato.beautify.utils.ScaleState;
import com.ralsato.common_utils.BaseApp;

import java.io.IOException;

public class UriBitmapOperation implements BitmapOperation {

    private Uri uri;

    public UriBitmapOperation(Uri uri) {
        this.uri = uri;
    }

    @Nullable
    @Override
    public Bitmap render(@Nullable Canvas canvas, @Nullable Bitmap bitmap) {
        try {
            Bitmap bitmap1 = MediaStore.Images.Media.getBitmap(BaseApp.getContext().getContentResolver(), uri);
            Bitmap dstBitmap = bitmap1;
            Matrix matrix = new Matrix();
            matrix.postScale(ScaleState.defaultScaleX, ScaleState.defaultScaleY);
            canvas.setBitmap(bitmap);
            // Drawn with no paint over the existing pixels, so areas the scaled image does not
            // cover keep their old content.
            canvas.drawBitmap(dstBitmap, matrix, null);
        } catch (IOException e) {
        }

        return bitmap;
    }
}
