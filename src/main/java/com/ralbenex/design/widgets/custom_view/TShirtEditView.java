/*
 * A custom view for a shirt design editor that stacks several layers. A shirt image sits at the
 * bottom. A user photo is masked to the opaque pixels of a model image. Stickers (BlendObject) and
 * text boxes (TextObject) are drawn on top, unmasked. Touch events go first to the text boxes,
 * then to the stickers, then to the GestrueUtil that moves and rotates the photo, and each
 * ACTION_DOWN decides which layer the following ACTION_MOVE events affect. Selection state is
 * shared between the two object lists: selecting one object clears the others. Other screens are
 * notified through numbered BlendEvent posts on DesignLiveDataBus.
 */
package com.ralbenex.design.widgets.custom_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbenex.design.DesignLiveDataBus;
import com.ralbenex.design.widgets.base.TextObject;
import com.ralbenex.design.widgets.beans.BlendObject;
import com.ralbenex.design.widgets.utils.BlendEvent;
import com.ralbenex.design.widgets.utils.BlendUtil;
import com.ralbenex.design.widgets.utils.GestrueUtil;
import com.ralbenex.design.widgets.utils.TShirtUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralsato.common_utils.album.utils.AlbumUtils;

import java.util.ArrayList;
import java.util.List;

public class TShirtEditView extends View {

    /**
     * Gesture mode for the selected sticker. It is set on ACTION_DOWN by touch_down_Fg, read on
     * ACTION_MOVE by touchFgMove, and reset on ACTION_UP.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    public Bitmap shirtBmp;
    public Bitmap modelBmp;
    public PointF shirtLeft;
    public PointF modelLeft;
    public Point viewWH;
    private Paint modelPaint;
    private PorterDuffXfermode xfermode;
    private GestrueUtil gestrueUtil;

    /**
     * The last touch position. ACTION_MOVE overwrites it with curMovePointF after each step, so
     * every move handler receives the delta since the previous event, not since the finger went
     * down.
     */
    private PointF clickPointF;
    private PointF curMovePointF;

    private List<BlendObject> blendObjects;
    private List<TextObject> textObjects;

    public Bitmap srcBmp; //用户背景
    public PointF srcLeft; //用户背景位置
    public PointF srcCp; //用户背景中心位置

    /**
     * When this is not SRC_NONE, onDraw shows the whole user photo at half alpha instead of
     * masking it to the model. ACTION_UP puts it back to SRC_NONE.
     */
    public int src_status = 1000;

    public static final int SRC_NONE = 1000;
    public static final int SRC_MOVE = 1001;
    public static final int SRC_ROTATE_SCALE = 1002;

    /**
     * Set true when a sticker is added, and false when the delete icon removes the last one. While
     * it is false, ACTION_DOWN skips the sticker hit test.
     */
    private boolean isTouch;
    /**
     * Which text transform ACTION_MOVE applies; the numbering is given in touchTextMove. 0 means
     * none.
     */
    public int textStatus = 0;
    private Paint textPaint;
    /**
     * Time of the last ACTION_DOWN that was not counted as a double tap. touch_down_Text compares
     * against it.
     */
    private long qtime;
    private boolean isTwoTouch;

    private int mode = NONE;
    private int type;
    private int brand = 0;

    public Matrix matrix = new Matrix();


    public TShirtEditView(Context context) {
        super(context);
        // This constructor gives a 1000x1000 default size, because setShirtBmp reads viewWH when
        // the image arrives, which may be before onSizeChanged has run. The other constructors
        // leave viewWH null until layout.
        setViewWH(new Point(1000, 1000));

        // Glide loads asynchronously. The callback fits the bitmap to the view and redraws, and
        // any failure inside it is printed rather than thrown.
        Glide.with(this).asBitmap().load(com.ralbenex.design.R.drawable.difshort0).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                try {
                    setShirtBmp(resource);
                    invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The model image is loaded from the URL AlbumUtils.getShirtImageUrl(0) and becomes the
        // mask for the user photo in onDraw.
        Glide.with(this).asBitmap().load(AlbumUtils.getShirtImageUrl(0)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                try {
                    setModelBmp(resource);
                    invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        init();
    }

    public TShirtEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TShirtEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this. The paints and lists created here must exist before the first
     * onDraw or onTouchEvent.
     */
    public void init() {
        modelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        clickPointF = new PointF();
        curMovePointF = new PointF();

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.LTGRAY);
        textPaint.setStrokeWidth(10);
        textPaint.setStyle(Paint.Style.STROKE);

        blendObjects = new ArrayList<>();
        textObjects = new ArrayList<>();
    }

    /**
     * The other text boxes and all stickers are deselected, and the new box is appended. Because
     * draw order follows list order and hit tests run from the end, the newest box is drawn on top
     * and tested first.
     */
    public void addText() {
        try {

            for (TextObject obj : textObjects) {
                obj.setSelected(false);
            }
            textObjects.add(new TextObject(getContext(), viewWH, false));

            for (BlendObject obj : blendObjects) {
                obj.setSelected(false);
            }
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true when no text boxes exist.
     */
    public boolean isEmptyTextSize() {
        if (textObjects.size() == 0) return true;
        return false;
    }


    @Override
    public void onDraw(Canvas canvas) {
        //底圖
        if (shirtBmp != null) {
            // The shirt is drawn before the layer is saved, so the SRC_IN mask below never touches
            // it.
            canvas.drawBitmap(shirtBmp, shirtLeft.x, shirtLeft.y, null);
        }

        // Antialiasing and bitmap filtering are switched on for every draw that follows on this
        // canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        int saveCount;

        // Below LOLLIPOP, saveLayer needs an explicit save flag. On both paths the offscreen layer
        // covers the whole view, and its save count is kept for restoreToCount.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            saveCount = canvas.saveLayer(0, 0, viewWH.x, viewWH.y, null);
        } else {
            saveCount = canvas.saveLayer(0, 0, viewWH.x, viewWH.y, null, Canvas.ALL_SAVE_FLAG);
        }
        modelPaint.setXfermode(null);
        if (modelBmp != null) {
            // The model is stretched into the rectangle from TShirtUtils.getDestRect and becomes
            // the layer's destination pixels for the mask.
            canvas.drawBitmap(modelBmp,
                    new Rect(0, 0, modelBmp.getWidth(), modelBmp.getHeight()),
                    TShirtUtils.getDestRect(viewWH),
                    modelPaint);
        }

        // SRC_IN keeps the photo only where the model already has alpha in this layer, so the
        // photo takes the model's outline.
        modelPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        if (srcBmp != null) {

            // While src_status is not SRC_NONE, the mask is dropped and the photo is drawn at
            // alpha 125, so the whole image shows half transparent.
            if (src_status != SRC_NONE) {
                modelPaint.setXfermode(null);
                modelPaint.setAlpha(125);
            }

            // gestrueUtil is created together with srcBmp in setSrcBmp, so it is present whenever
            // this branch runs.
            canvas.drawBitmap(srcBmp, gestrueUtil.getAllMatrix(), modelPaint);

        }
        modelPaint.setXfermode(null);
        // Restoring the layer composites the masked result onto the canvas. Stickers and text
        // drawn after this point are not clipped by the model.
        canvas.restoreToCount(saveCount);
        for (BlendObject obj : blendObjects) {
            obj.drawFGBitmap(canvas, new Paint());
        }

        for (TextObject textObject : textObjects) {
            textObject.setTextBitmap(canvas, textPaint);
            if (textObject.isSelected()) {
                textObject.drawTextCtlIco(canvas);
            }
        }
    }

    /**
     * Only the size is updated here. Bitmaps that were already fitted keep the size and position
     * they got from the earlier viewWH.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWH = new Point(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are processed only after a user photo has been set. The method returns true in
        // both paths so the view keeps receiving the rest of the gesture.
        if (this.srcBmp != null) {
            gestrueUtil.setMotionEvent(event, srcBmp.getWidth(), srcBmp.getHeight());
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    clickPointF.x = event.getX();
                    clickPointF.y = event.getY();
                    // Text boxes get first claim on the touch. If none is hit, stickers are tested
                    // only while isTouch is set; if none of those is hit either, gestures go to
                    // the photo through gestrueUtil.setTouch(true).
                    if (!touch_down_Text()) {

                        DesignLiveDataBus.manageBlendEvent().post(new BlendEvent(2008));
                        if (isTouch) {
                            if (touch_down_Fg()) {
                                gestrueUtil.setTouch(false);
                            } else {
                                DesignLiveDataBus.manageBlendEvent().post(new BlendEvent(2013));
                                gestrueUtil.setTouch(true);
                            }
                        } else {
                            DesignLiveDataBus.manageBlendEvent().post(new BlendEvent(2007));
                            gestrueUtil.setTouch(true);
                        }
                        invalidate();
                    } else {
                        gestrueUtil.setTouch(false);
                        DesignLiveDataBus.manageBlendEvent().post(new BlendEvent(2007));
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    curMovePointF.x = event.getX();
                    curMovePointF.y = event.getY();

                    // Both handlers run on every move, but each acts only on selected objects and
                    // only in the mode chosen at ACTION_DOWN.
                    touchTextMove(event);
                    touchFgMove();
                    clickPointF.set(curMovePointF);
                    invalidate();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends every transform and clears the line-feed and touch-move
                // flags of the selected text. The block then falls through to the default break.
                case MotionEvent.ACTION_UP: {
                    src_status = SRC_NONE;
                    mode = NONE;
                    textStatus = 0;
                    for (TextObject textObject : textObjects) {
                        if (textObject.isSelected()) {
                            textObject.setLineFeed(false);
                            textObject.setTouchMove(false);
                        }
                    }
                }
                default:
                    break;
            }
            return true;
        }
        return true;
    }

    /**
     * Scales the bitmap by the smaller of the two ratios so that it fits inside baseWH while
     * keeping its aspect ratio. Example: base 1000x1000 and a 500x250 bitmap give dx=2 and dy=4.
     * Since dx is not greater than dy, the scale is 2, translate.y=(1000-500)/2=250, and the
     * returned bitmap is 1000x500. A null bitmap returns null.
     */
    public Bitmap setBitmap(Point baseWH, Bitmap bitmap) {
        if (bitmap != null) {

            float dx = (float) baseWH.x / bitmap.getWidth();
            float dy = (float) baseWH.y / bitmap.getHeight();

            PointF scale = new PointF(1, 1);
            PointF translate = new PointF(0, 0);
            if (dx > dy) {
                scale.x = dy;
                scale.y = dy;
                float newDx = baseWH.x - dy * bitmap.getWidth();
                translate.x = newDx / 2f;
                translate.y = 0;
            } else {
                scale.x = dx;
                scale.y = dx;
                float newDy = baseWH.y - dx * bitmap.getHeight();
                translate.y = newDy / 2f;
                translate.x = 0;
            }
            Matrix matrix = new Matrix();
            matrix.reset();
            matrix.postScale(scale.x, scale.y);
            matrix.postTranslate(translate.x, translate.y);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            return bitmap;
        }
        return null;
    }

    public Point getViewWH() {
        return viewWH;
    }

    /**
     * Clears the selection on every sticker and text box, for example before the design is
     * exported or shown without handles.
     */
    public void setFalseSelective() {
        for (BlendObject obj : blendObjects) {
            obj.setSelected(false);
        }
        for (TextObject textObject : textObjects) {
            textObject.setSelected(false);
        }
        invalidate();
    }

    public void setModelBmp(Bitmap modelBmp) {
        this.modelBmp = modelBmp;
        // Integer division centres the model horizontally with the fraction dropped. The top is
        // fixed at 400 px.
        modelLeft = new PointF((viewWH.x - this.modelBmp.getWidth()) / 2, 400);
        invalidate();
    }


    /**
     * The shirt is fitted to the view and centred. Example: a 1000x1000 view and a 1000x500 fitted
     * bitmap give shirtLeft=(0, 250).
     */
    public void setShirtBmp(Bitmap shirtBmp) {
        this.shirtBmp = setBitmap(viewWH, shirtBmp);
        shirtLeft = new PointF((viewWH.x - this.shirtBmp.getWidth()) / 2, (viewWH.y - this.shirtBmp.getHeight()) / 2);
        invalidate();
    }


    /**
     * The photo is fitted into 720x720, centred, and raised 60 px. Example: a 1000x1200 view and a
     * 720x360 result give srcLeft=(140, 360) and srcCp=(500, 540). A null bitmap makes setBitmap
     * return null, and the width lookup then throws.
     */
    public void setSrcBmp(Bitmap srcBmp) {
        this.srcBmp = setBitmap(new Point(720, 720), srcBmp);
        this.srcLeft = new PointF((viewWH.x - this.srcBmp.getWidth()) / 2, (viewWH.y - this.srcBmp.getHeight()) / 2 - 60);
        // A fresh GestrueUtil is built from the photo's starting corner, so any previous pan,
        // rotation or zoom is dropped each time a photo is set.
        this.gestrueUtil = new GestrueUtil(SRC_MOVE, srcLeft);
        this.matrix = gestrueUtil.getAllMatrix();
        this.srcCp = new PointF(srcLeft.x + this.srcBmp.getWidth() / 2, srcLeft.y + this.srcBmp.getHeight() / 2);
        invalidate();
    }

    public void touchTextMove(MotionEvent event) {
        //文字变形: 1 移动, 2 缩放, 3 旋转, 4 换行
        for (TextObject textObject : textObjects) {
            // Each selected box gets the transform. Move and rotate use the previous and current
            // points, while scale and line feed use only the current point.
            if (textObject.isSelected()) {
                if (textStatus == 1) {
                    textObject.drawTextMove(clickPointF, curMovePointF);
                } else if (textStatus == 2) {
                    textObject.drawTextScale(curMovePointF);
                } else if (textStatus == 3) {
                    textObject.drawTextRotate(clickPointF, curMovePointF);
                } else if (textStatus == 4) {
                    textObject.drawTextLineFeed(curMovePointF);
                }
                invalidate();
            }
        }
    }

    /**
     * Only the first selected sticker is transformed; the break stops the loop after it.
     */
    public void touchFgMove() {
        for (BlendObject bobj : blendObjects) {
            if (!bobj.isSelected()) {
                continue;
            }
            if (mode == DRAG) {
                bobj.drawFGMove(clickPointF, curMovePointF);
            } else if (mode == ZOOM) {
                bobj.drawFgScaleAndRotate(clickPointF, curMovePointF);
            }
            invalidate();
            break;
        }
    }


    /**
     * A null or recycled bitmap is ignored. Otherwise every object is deselected and the sticker
     * is appended on top. The icons given here use indexes 0 and 2, which are the indexes
     * touch_down_Fg tests for delete and rotate-scale.
     */
    public void setStickerBitmap(Bitmap stickerBitmap) {
        try {
            if (stickerBitmap != null && !stickerBitmap.isRecycled()) {
                isTouch = true;
                for (BlendObject obj : blendObjects) {
                    obj.setSelected(false);
                }
                for (TextObject textObject : textObjects) {
                    textObject.setSelected(false);
                }
                BlendObject obj = new BlendObject(getContext(), stickerBitmap, viewWH);
                obj.setFGIcons(BlendUtil.toolIcons[0], 0, BlendUtil.toolIcons[2], 0);
                blendObjects.add(obj);
                invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Double tap detection: qtime moves only on a tap that is not a double tap. Example: a down at
     * t=1000 stores 1000, and a down at t=1150 gives 150 ≤ 200, so it counts as a double tap and
     * qtime stays at 1000.
     */
    public boolean touch_down_Text() {

        if ((System.currentTimeMillis() - qtime) <= 200)
            isTwoTouch = true;
        else {
            isTwoTouch = false;
            qtime = System.currentTimeMillis();
        }

        // Boxes are tested from the top of the stack down, and the first one that claims the touch
        // ends the search.
        for (int i = textObjects.size() - 1; i >= 0; i--) {
            TextObject textObject = textObjects.get(i);

            // JudgeIco is a test with side effects. When it hits an icon of a selected box, it may
            // set textStatus, start line feed, open editing, or delete the box before true is
            // returned.
            if (!textObject.isSelected() || !JudgeIco(textObject, i)) {

                if (textObject.JudgeSelected(clickPointF)) {
                    for (TextObject obj : textObjects) {
                        if (textObject != obj) {
                            obj.setSelected(false);
                            obj.setAddText(false);
                            DesignLiveDataBus.manageBlendEvent().post(new BlendEvent(2006));
                        }
                    }
                    for (BlendObject obj : blendObjects) {
                        obj.setSelected(false);
                    }

                    // A double tap on a box that is not already being edited opens the soft
                    // keyboard and posts event 2005 with the box's current text.
                    if (isTwoTouch && !textObject.isAddText()) {
                        textObject.setAddText(true);
                        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(TShirtEditView.this, InputMethodManager.SHOW_FORCED);
                        DesignLiveDataBus.manageBlendEvent().post(new BlendEvent(2005, textObject.getStr()));
                    }
                    // A plain hit on the box body starts a drag.
                    textStatus = 1;

                    return true;
                } else {
                    textObject.setAddText(false);
                    DesignLiveDataBus.manageBlendEvent().post(new BlendEvent(2006));
                    if (!textObject.isSelected() || !JudgeIco(textObject, i)) {
                        continue;
                    } else {
                        return true;
                    }
                }
            } else return true;
        }
        return false;
    }

    /**
     * Stickers are tested from the top down. For each sticker, a body hit comes before the icon
     * checks, and a sticker that is neither hit nor touched on an icon is deselected.
     */
    public boolean touch_down_Fg() {

        for (int i = blendObjects.size() - 1; i >= 0; i--) {
            BlendObject object = blendObjects.get(i);

            if (object.judgeSelected(clickPointF)) {
                mode = DRAG;
                //删除其他模版选中
                for (BlendObject obj : blendObjects) {
                    if (object != obj)
                        obj.setSelected(false);
                }
                return true;
            }
            // 图标 0: 删除
            if (object.isSelected() && object.judgeIcoFG(clickPointF, 0)) {
                // The delete icon removes the sticker and ends the loop with false, so
                // onTouchEvent posts 2013 and hands the touch to the photo.
                object.remove();
                blendObjects.remove(i);

                if (blendObjects.size() == 0) {
                    isTouch = false;
                }
                mode = NONE;
                break;
            }
            // 图标 2: 旋转缩放
            if (object.isSelected() && object.judgeIcoFG(clickPointF, 2)) {
                mode = ZOOM;
                return true;
            }
            object.setSelected(false);
        }
        return false;
    }


    /**
     * Icons are checked in the fixed order 5, 2, 3, 0, and the first hit wins: 5 sets line feed
     * (status 4), 2 sets rotate (status 3), 3 opens editing, and 0 removes entry i. The argument i
     * must be textObject's index in textObjects.
     */
    public boolean JudgeIco(TextObject textObject, int i) {
        if (textObject.JudgeIcoText(clickPointF, 5)) {
            textStatus = 4;
            textObject.setLineFeed(true);
            return true;
        } else if (textObject.JudgeIcoText(clickPointF, 2)) {
            textStatus = 3;
            return true;
        } else if (textObject.JudgeIcoText(clickPointF, 3)) {
            textObject.setAddText(true);
            DesignLiveDataBus.manageBlendEvent().post(new BlendEvent(2005, textObject.getStr()));
            return true;

        } else if (textObject.JudgeIcoText(clickPointF, 0)) {
            textObjects.remove(i);
            DesignLiveDataBus.manageBlendEvent().post(new BlendEvent(2006));
            return true;
        }
        return false;
    }


    /**
     * 设置选中的 textObjects 样式
     *
     * @param value [ 2001  String            内容
     *                2002  int               字号
     *                2003  int               颜色
     *                2004  int               样式
     *                2008  Layout.Alignment  对齐
     *                ]
     * @param type 样式类型
     */
    public void setTextObjectStyle(Object value, int type) {
        // The style is applied to every selected box. If value has the wrong type for the code,
        // the cast throws at the first selected box; the exception is printed and the loop stops
        // there. A redraw is requested in every case.
        try {
            for (TextObject obj : textObjects) {
                if (obj.isSelected()) {
                    switch (type) {
                        case 2001:
                            obj.setStr((String) value);
                            break;
                        case 2002:
                            obj.setTextSize((int) value);
                            break;
                        case 2003:
                            obj.setTextColor((int) value);
                            break;
                        case 2004:
                            obj.setTextStyle((int) value);
                            break;
                        case 2008:
                            obj.setTextAlign((Layout.Alignment) value);
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        invalidate();
    }

    /**
     * This only stores the size. Nothing is redrawn and no bitmap is fitted again.
     */
    public void setViewWH(Point viewWH) {
        this.viewWH = viewWH;
    }
}
