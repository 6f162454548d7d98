/*
 * Supplies the shape picker list: each row shows a name and a thumbnail. The names come from the
 * shape string array, and the thumbnails from asset files "shape/Resources/main<n>.png". In
 * especially mode, two entries are put at the front: position 0 shows the original bitmap and
 * position 1 shows a composed bitmap. setTemplate builds that composed bitmap on a 640x640 canvas.
 * It fits the template inside the canvas and centres it, then draws the shape_template drawable
 * over it in SRC_IN mode, then stores the result and refreshes position 1. setOriginal only stores
 * its bitmap, so position 0 changes only when that row is next bound.
 */
package com.ralsato.shapecutout.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralsato.common_utils.LogHelper;
import com.ralsato.common_utils.BitmapLoader;
import com.ralsato.cutout.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Each item is a display name, and the thumbnail is chosen by the row's position, not by the name.
 */
public class ShapeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;
    private Bitmap original;
    private Bitmap template;
    private Bitmap composed;
    /**
     * When true, positions 0 and 1 are the original and composed slots, and asset numbering starts
     * at position 2.
     */
    private boolean especiallyMode;
    public ShapeAdapter(Context context) {
        super(R.layout.item_shape);
        this.context = context;

        List<String> names = Arrays.asList(context.getResources().getStringArray(R.array.shape));
        setNewInstance(names);
    }

    /**
     * Returns this for chaining and sends no change notice.
     */
    public ShapeAdapter setOriginal(Bitmap original){
        this.original = original;
        return this;
    }

    public Bitmap getTemplate() {
        return template;
    }

    /**
     * A null template is stored but builds nothing, so the previous composed bitmap stays.
     */
    public ShapeAdapter setTemplate(Bitmap template){
        LogHelper.logTest("========"+template);
        this.template = template;
        if(template!=null) {
            LogHelper.logTest("template---"+template);
            Bitmap dst = BitmapLoader.loadResource(R.drawable.shape_template);

            // The composed output always has this fixed size, whatever the input sizes are.
            Bitmap bitmap = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            int saved;
            // SRC_IN is applied inside a separate layer, so it only blends with pixels drawn in
            // that layer. Older API levels need the overload that takes save flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                saved = canvas.saveLayer(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight(), paint);
            } else {
                saved = canvas.saveLayer(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight(), paint, Canvas.ALL_SAVE_FLAG);
            }
            Matrix matrix = new Matrix();
            // Scales the drawable to the canvas height and centres it across the width. A 320x480
            // drawable gets scale 640/480 ≈ 1.333 and width ≈ 426.7, so the x offset is (640 −
            // 426.7) / 2 ≈ 106.7.
            float scale = 1.0f * bitmap.getHeight() / dst.getHeight();
            matrix.postScale(scale, scale);
            matrix.postTranslate((-scale * dst.getWidth() + bitmap.getWidth()) / 2, 0);

            // Picks the smaller scale so the whole template fits. A 1280x960 template gives scaleW
            // 0.5 and scaleH ≈ 0.667, so the ratio is 0.5. It is drawn at 640x480 with tX 0 and tY
            // (640 − 480) / 2 = 80.
            float scaleW = 1.0f * bitmap.getWidth() / template.getWidth();
            float scaleH = 1.0f * bitmap.getHeight() / template.getHeight();
            float ratio = Math.min(scaleW, scaleH);
            float tX = bitmap.getWidth() / 2f - ratio * template.getWidth()/2;
            float tY = bitmap.getHeight() / 2f - ratio * template.getHeight() / 2;

            Matrix matrix0 = new Matrix();
            matrix0.postScale(ratio, ratio);
            matrix0.postTranslate(tX, tY);
            // The template has to be drawn first, because SRC_IN keeps the next drawing only where
            // this one already has alpha.
            canvas.drawBitmap(template, matrix0, paint);

            // keep the shape template only where the centred picture has been drawn
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(dst, matrix, paint);

            // Restoring merges the layer into the bitmap, which completes the composed image.
            canvas.restoreToCount(saved);
            setComposed(bitmap);
        }

        return this;
    }

    /**
     * Stores the bitmap and refreshes position 1, which is the composed slot in especially mode.
     */
    public ShapeAdapter setComposed(Bitmap composed) {
        this.composed = composed;
        LogHelper.logAll(new Object[]{"test_", composed});
        notifyItemChanged(1);
        return this;
    }

    public boolean isEspeciallyMode() {
        return especiallyMode;
    }

    /**
     * Same as the one-argument constructor, plus the option of the two leading slots.
     */
    public ShapeAdapter(Context context, boolean especiallyMode) {
        super(R.layout.item_shape);
        this.context = context;
        this.especiallyMode = especiallyMode;

        List<String> names = Arrays.asList(context.getResources().getStringArray(R.array.shape));
        if(especiallyMode){
            LogHelper.logTest("---isEspeciallyMode"+especiallyMode);
            // Arrays.asList gives a fixed-size list whose add throws, so the names are copied into
            // an ArrayList before the inserts.
            names = new ArrayList<>(names);
            // Inserting at 0 and then at 1 keeps the original label first and the template label
            // second.
            names.add(0,context.getResources().getString(R.string.shape_label_original));
            names.add(1,context.getResources().getString(R.string.shape_label_template));
        }
        setNewInstance(names);
    }



    @Override
    public void convert(BaseViewHolder helper, String assetname) {
        String assetPath;
        Bitmap bitmap;
        if(especiallyMode){
            // Uses the row's layout position, so the slot picked follows where the row sits on
            // screen.
            if (helper.getLayoutPosition()==0){
                bitmap = original;
            }else if (helper.getLayoutPosition()==1){
                bitmap = composed;
            }else{
                // Skips the two leading slots: position 2 loads main0.png and position 5 loads
                // main3.png.
                assetPath = String.format(Locale.ROOT,"shape/Resources/main%d.png",helper.getLayoutPosition()-2);
                bitmap = BitmapLoader.loadAssetBitmap(context, assetPath);
            }
        }else{
             // Without the extra slots, position 0 loads main0.png.
             assetPath = String.format(Locale.ROOT,"shape/Resources/main%d.png",helper.getLayoutPosition());
             bitmap = BitmapLoader.loadAssetBitmap(context, assetPath);
        }
        // A null bitmap reaches the view when the original or composed slot has not been set yet.
        helper.setImageBitmap(R.id.shape_image, bitmap);
        helper.setText(R.id.title_text,assetname);
    }
}
