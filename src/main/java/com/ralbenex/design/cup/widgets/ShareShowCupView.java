package com.ralbenex.design.cup.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.ralbenex.design.cup.sticker.Sticker;
import com.ralbenex.design.cup.sticker.StickerView;

/**
 * The cup's printed area on the share page: the designed image, scaled into the area, with the
 * user's stickers and texts over it; createBitmap gives the finished area.
 */
public class ShareShowCupView extends StickerView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix mBmpMatrix = new Matrix();
    private Bitmap mBmp;

    public ShareShowCupView(Context context) {
        super(context);
    }

    public ShareShowCupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmBmp(Bitmap bmp) {
        mBmp = bmp;
        invalidate();
    }

    /** The design image's scale into this view, about (px, py). */
    public void setScaleXY(float scaleX, float scaleY, float px, float py) {
        mBmpMatrix.reset();
        mBmpMatrix.postScale(scaleX, scaleY, px, py);
        invalidate();
    }

    @Override
    protected void drawStickers(Canvas canvas) {
        if (mBmp != null && !mBmp.isRecycled()) {
            canvas.drawBitmap(mBmp, mBmpMatrix, mPaint);
        }
        super.drawStickers(canvas);
    }

    /** The design image with the stickers, at this view's size, without selection marks. */
    public Bitmap createBitmap() {
        Sticker selected = handlingSticker;
        handlingSticker = null;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        handlingSticker = selected;
        return bitmap;
    }
}
