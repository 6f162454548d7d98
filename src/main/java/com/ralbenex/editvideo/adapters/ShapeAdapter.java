/*
 * Lists shape masks, each with a title and a preview bitmap: titles come from the shape string
 * array and previews from numbered asset PNGs. In the mode chosen by the second constructor, two
 * rows go in front: the caller's source bitmap and a composite built by setTemplate, and asset
 * numbering shifts by two. setSrc and setTemplate only store bitmaps and do not notify the
 * adapter, so call them before those rows are bound.
 */
package com.ralbenex.editvideo.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;

import com.ralbenex.editvideo.R;
import com.ralbenex.editvideo.utils.BitmapUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ShapeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private boolean isEspeciallyMode;
    private Context context;
    private Bitmap src;
    private Bitmap template;
    private Bitmap templateResult;

    public ShapeAdapter(Context context) {
        super(R.layout.item_shape);
        this.context = context;
        setNewData(Arrays.asList(context.getResources().getStringArray(R.array.shape)));
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        Bitmap bitmap = null;
        // Example: in the special mode, position 0 shows src, 1 shows the composite and 4 loads
        // main2.png; in the normal mode, position 4 loads main4.png.
        if (isEspeciallyMode) {
            if (helper.getLayoutPosition() == 0) {
                bitmap = src;
            } else if (helper.getLayoutPosition() == 1) {
                bitmap = templateResult;
            } else {
                String path = String.format(Locale.ROOT, "shape/Resources/main%d.png", helper.getLayoutPosition() - 2);
                bitmap = BitmapUtils.getAssetsBitmap(context, path);
            }
        } else {
            String path = String.format(Locale.ROOT, "shape/Resources/main%d.png", helper.getLayoutPosition());
            bitmap = BitmapUtils.getAssetsBitmap(context, path);
        }

        helper.setImageBitmap(R.id.shape_image, bitmap);
        helper.setText(R.id.title_text, item);
    }

    public ShapeAdapter(Context context, boolean especiallyMode) {
        super(R.layout.item_shape);
        this.context = context;
        this.isEspeciallyMode = especiallyMode;
        List<String> strings = Arrays.asList(context.getResources().getStringArray(R.array.shape));
        if (especiallyMode) {
            // Arrays.asList is fixed-size, so it is copied before the two labels are inserted.
            strings = new ArrayList<>(strings);
            strings.add(0, context.getResources().getString(R.string.label_original));
            strings.add(1, context.getResources().getString(R.string.label_template));
        }

        setNewData(strings);
    }

    public Bitmap getTemplate() {
        return template;
    }

    public boolean isEspeciallyMode() {
        return isEspeciallyMode;
    }

    public ShapeAdapter setSrc(Bitmap src) {
        this.src = src;
        return this;
    }

    public ShapeAdapter setTemplate(Bitmap template) {
        this.template = template;


        // A null template leaves the previous composite in place.
        if (template != null) {
            // Fill the centered template's outline with the shape drawable (SRC_IN)
            Bitmap shapeTemplate = BitmapUtils.bitmapByDrawableResId(R.drawable.shape_template);
            int width = 640;
            int height = 640;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            int save;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The layer confines the blend, so SRC_IN combines the shape only with the
                // template drawn into it; restoreToCount then merges the result into the bitmap.
                save = canvas.saveLayer(0f, 0f, bitmap.getWidth(), bitmap.getHeight(), paint);
            } else {
                save = canvas.saveLayer(0f, 0f, bitmap.getWidth(), bitmap.getHeight(), paint, Canvas.ALL_SAVE_FLAG);
            }
            Matrix matrix = new Matrix();

            // Scales the shape to the full 640 px height and centers it horizontally; a 200x320
            // drawable gets s = 2 and x offset (640 - 400) / 2 = 120.
            float s = 1f * height / shapeTemplate.getHeight() * 1;
            matrix.postScale(s, s);
            matrix.postTranslate((-s * shapeTemplate.getWidth() + bitmap.getWidth()) / 2, 0);

            float sx = 1f * width / template.getWidth();
            float sy = 1f * height / template.getHeight();
            // Fit-inside scale: a 1280x720 template gives sx 0.5 and sy about 0.89, so min is 0.5,
            // and the 640x360 result sits at tx 0, ty 140.
            float min = Math.min(sx, sy);

            float tx = (bitmap.getWidth() / 2f) - (template.getWidth() * min / 2f);
            float ty = (bitmap.getHeight() / 2f) - (template.getHeight() * min / 2f);
            Matrix templateMatrix = new Matrix();
            templateMatrix.postScale(min, min);
            templateMatrix.postTranslate(tx, ty);

            canvas.drawBitmap(template, templateMatrix, paint);
            // The template must already be in the layer as the destination, because SRC_IN keeps
            // the shape only where the template has alpha, and multiplies the two alphas.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(shapeTemplate, matrix, paint);
            canvas.restoreToCount(save);


            // Only templateResult is replaced; the raw template is still available from
            // getTemplate.
            setTemplateResult(bitmap);
        }

        return this;
    }

    public ShapeAdapter setTemplateResult(Bitmap templateResult) {
        this.templateResult = templateResult;
        return this;
    }
}
