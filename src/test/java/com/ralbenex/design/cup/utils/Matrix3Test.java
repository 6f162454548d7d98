/*
 * Checks Matrix3's inverse: a view matrix that halves and then shifts is read out as nine values,
 * inverted by Matrix3, loaded back into an Android Matrix, and must carry a screen rectangle back
 * to bitmap pixels.
 */
package com.ralbenex.design.cup.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Matrix;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The cup's crop maps the on-screen crop frame back into bitmap pixels through the inverse of the
 * image view's matrix (CupDesignCrop.CropImageTask).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Matrix3Test {

    @Test
    public void cropFrameMapsBackToBitmapPixels() {
        Matrix view = new Matrix();
        view.postScale(0.5f, 0.5f);
        view.postTranslate(20, 40);
        float[] values = new float[9];
        view.getValues(values);

        Matrix inverse = new Matrix();
        inverse.setValues(new Matrix3(values).inverseMatrix().getValues());
        RectF crop = new RectF(120, 140, 320, 340);
        inverse.mapRect(crop);

        // The inverse maps x' to 2(x' - 20) and y' to 2(y' - 40), so 120 and 140 both give 200,
        // and 320 and 340 both give 600.
        assertEquals(new RectF(200, 200, 600, 600), crop);
    }
}
