/*
 * Shows a bitmap in a ScreenChooseColorView and lets the user pick a pixel by touching it. Each
 * touch inside the image gives bitmap coordinates. The pixel there is read, its red, green and
 * blue values are written into rgbs and the three labels, and zoomView shows the colour. The
 * confirm button passes the last colour to the callback and dismisses. setBitmap must be called
 * before the user touches the view, because the touch handler reads the bitmap field.
 */
package com.ralbenex.editvideo.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbenex.editvideo.R;

public class ScreenChooseColorDialog extends Dialog {
    private ScreenChooseColorView chooseColorView;
    private int color;
    /**
     * Channel values 0 to 255, stored as floats, so the labels read like "R: 255.0".
     */
    private float[] rgbs = new float[3];
    private TextView tvR, tvG, tvB;
    private ScreenColorCallback colorCallback;
    public Bitmap bitmap;
    private ImageView zoomView;

    public interface ScreenColorCallback {
        void getColor(int rgb, float[] rgbs);
    }

    public ScreenChooseColorDialog(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_screen_choose_color);
        chooseColorView = findViewById(R.id.screen_choose_color_view);
        zoomView = findViewById(R.id.zoomView);
        tvR = findViewById(R.id.tv_color_r);
        tvG = findViewById(R.id.tv_color_g);
        tvB = findViewById(R.id.tv_color_b);

        findViewById(R.id.confirm_use_color).setOnClickListener(v -> {
            // Without a callback, confirm neither reports anything nor dismisses. If nothing was
            // touched, it reports color 0 and zeroed rgbs.
            if (colorCallback != null) {
                colorCallback.getColor(color, rgbs);
                dismiss();
            }
        });

        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());


        chooseColorView.setTouchCallback((x, y) -> {
            // The view calls back only for touches inside the drawn image, with coordinates
            // already mapped into bitmap pixels.
            color = bitmap.getPixel(x, y);
            rgbs[0] = Color.red(color);
            rgbs[1] = Color.green(color);
            rgbs[2] = Color.blue(color);
            tvR.setText(String.format("R: %s", rgbs[0] + ""));
            tvG.setText(String.format("G: %s", rgbs[1] + ""));
            tvB.setText(String.format("B: %s", rgbs[2] + ""));

            zoomView.setBackgroundColor(color);
        });
    }

    public ScreenChooseColorDialog setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (chooseColorView != null) {
            chooseColorView.setBitmap(bitmap);
        }
        return this;
    }

    public ScreenChooseColorDialog setColorCallback(ScreenColorCallback callback) {
        this.colorCallback = callback;
        return this;
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }
}
