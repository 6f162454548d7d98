/*
 * Draws and edits a design preview on top of PuzzleView, in one of two modes chosen by isPuzzle.
 * Puzzle mode lets the base view draw, then adds a centered phone bitmap and an optional mask. The
 * other mode builds a phone case from a frame image, the user's pattern clipped to a model shape,
 * and a filter overlay. Stickers (BlendObject) and text objects are drawn above either mode. Touch
 * input picks the topmost text first, then stickers, and moves, scales or rotates them on each
 * move. viewWH must be set before setType, setPhoneBmp or any drawing, either by the one-argument
 * constructor or by onSizeChanged.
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
import android.graphics.RectF;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

import com.ralbenex.design.DesignLiveDataBus;
import com.ralbenex.design.R;
import com.ralbenex.design.widgets.base.TextObject;
import com.ralbenex.design.widgets.beans.BlendObject;
import com.ralbenex.design.widgets.utils.BitmapDecodeUtil;
import com.ralbenex.design.widgets.utils.BlendEvent;
import com.ralbenex.design.widgets.utils.BlendUtil;
import com.ralbenex.design.widgets.utils.PhoneModelUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片拼接
 */
public class PhoneModelView extends PuzzleView {
    /**
     * Second index into the PhoneModelUtil resource tables, and passed to setDestRect to place the
     * clipped pattern.
     */
    private int type;
    /**
     * First index into the PhoneModelUtil resource tables, so setBrand must come before setType
     * for the new brand to take effect.
     */
    private int brand = 0;
    //图片拼接或贴纸
    private boolean isPuzzle = false;
    //贴纸
    private boolean isTouch;

    /**
     * View size in pixels, used to fit the frame image, center the phone bitmap and size new
     * stickers and texts.
     */
    private Point viewWH;
    /**
     * bmpSrc is drawn under the pattern, bmpModel gives its shape, bmpFilter is drawn on top, and
     * bmpDest is the pattern itself; compoundPhone needs all four to be non-null.
     */
    private Bitmap bmpSrc, bmpModel, bmpFilter, bmpDest;
    /**
     * Shared by every TextObject when it renders its text.
     */
    private Paint textPaint;
    private List<BlendObject> blendObjects;
    private List<TextObject> textObjects;

    //触摸点
    private PointF mCurMovePointF, clickPointF;

    /**
     * While this is nonzero, onTouchEvent does not pass the event on to PuzzleView.
     */
    public int textStatus = 0; //0 default	1 translate textObject   2 scale  3 rotate  4 line feed

    private static final int NONE = 0;// 初始状态
    private static final int DRAG = 1;// 拖动
    private static final int ZOOM = 2;// 缩放
    /**
     * Set only by touch_down_Fg and reset on finger up; it selects the action in touchFgMove and,
     * like textStatus, keeps events from the base view.
     */
    private int mode = NONE;

    /**
     * 添加文字
     */
    public void addText() {
        // Deselects every text and sticker so that only the new text's own state decides what is
        // selected.
        try {
            for (TextObject textObject : textObjects) {
                textObject.setSelected(false);
            }
            textObjects.add(new TextObject(getContext(), viewWH, false));
            for (BlendObject blendObject : blendObjects) {
                blendObject.setSelected(false);
            }
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 合成手机壳效果图
     *
     * @param canvas
     */
    public void compoundPhone(Canvas canvas) {
        // Fits bmpSrc inside the view using the smaller axis scale, then centers it on the other
        // axis. For example, a 480x640 view with a 400x1000 frame gives scaleX 1.2 and scaleY
        // 0.64, so the scale is 0.64, the width becomes 256 and x is shifted by (480-256)/2 = 112.
        Matrix matrix = new Matrix();

        float scaleX = viewWH.x / (bmpSrc.getWidth() * 1f);
        float scaleY = viewWH.y / (bmpSrc.getHeight() * 1f);
        if (scaleX > scaleY) {
            defScale.x = defScale.y = scaleY;
            defTranslate.x = ((viewWH.x - bmpSrc.getWidth() * scaleY) / 2f);
            defTranslate.y = 0f;
        } else {
            defScale.x = defScale.y = scaleX;
            defTranslate.x = 0f;
            defTranslate.y = ((viewWH.y - bmpSrc.getHeight() * scaleX) / 2f);
        }
        // Scale comes before translate so that the offset is in view pixels and is not scaled
        // again.
        matrix.postScale(defScale.x, defScale.y);
        matrix.postTranslate(defTranslate.x, defTranslate.y);


        // A new clipped bitmap is allocated on every draw, because setModel runs inside onDraw.
        Bitmap tempDest = setModel();
        // Draw order is frame, then pattern, then filter; the filter uses the same matrix as the
        // frame so the two stay aligned.
        canvas.drawBitmap(bmpSrc, matrix, null);
        canvas.drawBitmap(
                tempDest,
                null,
                PhoneModelUtil.setDestRect(brand, type, viewWH),
                null
        );
        canvas.drawBitmap(bmpFilter, matrix, null);
    }

    /**
     * Both values are rewritten on every compoundPhone call, so they hold the fit of the last
     * frame drawn.
     */
    public PointF defTranslate = new PointF(0f, 0f);
    public PointF defScale = new PointF(1f, 1f);

    public PointF getDefTranslate() {
        return defTranslate;
    }

    /**
     * qtime is the time of the last press that began a new tap window; isTwoTouch is true when a
     * press comes within 200 ms of it.
     */
    private long qtime;
    private boolean isTwoTouch;

    /**
     * Gives a default 480x640 size and loads type 0 of the current brand, since isPuzzle is still
     * false here. The other constructors leave viewWH null until layout.
     */
    public PhoneModelView(Context context) {
        super(context);
        initPaint();
        setViewWH(new Point(480, 640));
        this.setType(0);
    }

    public PhoneModelView(Context context, @Nullable AttributeSet set) {
        super(context, set);
        initPaint();
    }

    public PhoneModelView(Context context, @Nullable AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        initPaint();
    }


    /**
     * 判断是否点中已选文字的控制图标
     *
     * @param textObject
     * @return
     */
    public boolean JudgeIco(TextObject textObject, int i) {
        // Checks control icons 5, 2, 3 and 0 in that order at clickPointF, and the first hit wins.
        // It returns false and changes nothing when no icon is hit.
        if (textObject.JudgeIcoText(clickPointF, 5)) {
            textStatus = 4;
            textObject.setLineFeed(true);
            return true;
        } else if (textObject.JudgeIcoText(clickPointF, 2)) {//旋转
            textStatus = 3;
            return true;
        } else if (textObject.JudgeIcoText(clickPointF, 3)) {//编辑
            textObject.setAddText(true);
            DesignLiveDataBus.manageBlendEvent().post(new BlendEvent(2005, textObject.getStr()));
            return true;
        } else if (textObject.JudgeIcoText(clickPointF, 0)) {//移除
            // Removes by index, so i must be this object's position in textObjects. The caller
            // returns right away, so no loop runs over the shifted list.
            textObjects.remove(i);
            DesignLiveDataBus.manageBlendEvent().post(new BlendEvent(2006));
            return true;
        }
        return false;
    }

    /**
     * 绘制手机图及遮罩
     *
     * @param canvas 画布
     */
    public void drawPhoneMaskBmp(Canvas canvas) {

        Matrix matrix = new Matrix();
        // phoneLeft comes from setPhoneBmp. The mask is drawn with the same matrix, so it shares
        // the phone's top-left corner.
        matrix.postTranslate(phoneLeft.x, phoneLeft.y);

        canvas.drawBitmap(phoneBmp, matrix, null);

        if (maskBmp != null)
            canvas.drawBitmap(maskBmp, matrix, null);

    }

    private List<Bitmap> maskBmps;
    private List<Bitmap> phoneBmps;

    /**
     * 从指定位置起依次加载遮罩图片
     *
     * @param type
     */
    public void initMask(final int type) {

        // Loads one mask asynchronously and, on success, starts the next index, so the masks
        // arrive in order. Starting at 0 makes each list position match its resMasks index, which
        // setMask(int) depends on.
        Glide.with(this).asBitmap()
                .load(resMasks[type])
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        try {
                            maskBmps.add(resource);
                            // Index 7 is the last entry of resMasks, so the chain stops after
                            // loading it.
                            if (type + 1 > 7) {
                                return;
                            } else
                                initMask(type + 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 初始化画笔及集合
     */
    public void initPaint() {
        // Every constructor calls this, so the lists and points exist before any touch or draw
        // uses them.
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.LTGRAY);
        textPaint.setStrokeWidth(10f);
        textPaint.setStyle(Paint.Style.STROKE);
        blendObjects = new ArrayList<>();
        textObjects = new ArrayList<>();

        mCurMovePointF = new PointF();
        clickPointF = new PointF();

        maskBmps = new ArrayList<>();
        phoneBmps = new ArrayList<>();
        phoneLeft = new PointF();

    }

    /**
     * 是否没有文字
     *
     * @return
     */
    public boolean isEmptyTextSize() {
        return textObjects.size() == 0;
    }

    public boolean isPuzzle() {
        return isPuzzle;
    }

    @Override
    public void onDraw(Canvas canvas) {


        // The draw filter turns on antialiasing and bitmap filtering for every draw below. Layers
        // go from bottom to top: puzzle, phone composite, stickers, texts, then the icons of
        // selected texts.
        canvas.drawColor(Color.WHITE);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        if (isPuzzle) {
            super.onDraw(canvas);
            if (phoneBmp != null)
                drawPhoneMaskBmp(canvas);

        }

        if (null != bmpDest)
            compoundPhone(canvas);

        for (BlendObject blendObject : blendObjects) {
            blendObject.drawFGBitmap(canvas, new Paint());
        }
        for (TextObject t : textObjects) {
            t.setTextBitmap(canvas, textPaint);
            if (t.isSelected()) {
                t.drawTextCtlIco(canvas);
            }
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWH = new Point(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            float x = event.getX();
            float y = event.getY();
            // Masking the action lets the second finger's pointer-up event be handled.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    clickPointF.x = event.getX();
                    clickPointF.y = event.getY();
                    // Text gets the first hit test; when it claims the press, stickers are not
                    // tested at all. Stickers are tested only after one has been added, which sets
                    // isTouch.
                    if (touch_down_Text()) {
                        DesignLiveDataBus.manageBlendEvent().post(new BlendEvent(2007));
                        invalidate();
                    } else {
                        DesignLiveDataBus.manageBlendEvent().post(new BlendEvent(2008));
                        if (isTouch) touch_down_Fg();
                        else {
                            DesignLiveDataBus.manageBlendEvent().post(new BlendEvent(2013));
                        }
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    mCurMovePointF.x = event.getX();
                    mCurMovePointF.y = event.getY();
                    // Both handlers run, but each acts only on selected objects in its active
                    // state. clickPointF is updated afterwards so that each move works with the
                    // change since the previous move.
                    touchTextMove(event);
                    touchFgMove();
                    clickPointF.set(mCurMovePointF);
                    break;
                // Lifting a second finger also ends the gesture and resets mode and textStatus.
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                    mode = NONE;
                    textStatus = 0;
                    for (TextObject textObject : textObjects) {
                        if (textObject.isSelected()) {
                            textObject.setLineFeed(false);
                            textObject.setTouchMove(false);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Exceptions above are printed and swallowed. The event is still consumed, and PuzzleView
        // sees it only when no sticker or text gesture is active.
        if (mode == 0 && textStatus == 0)
            super.onTouchEvent(event);

        return true;
    }

    /**
     * 设置要合成的图案
     *
     * @param bmpDest
     */
    public void setBmpDest(Bitmap bmpDest) {
        this.bmpDest = bmpDest;
    }


    /**
     * 设置品牌
     *
     * @param brand
     */
    public void setBrand(int brand) {
        this.brand = brand;
    }


    /**
     * 取消所有贴纸和文字的选中状态
     */
    public void setFalseSelective() {
        for (BlendObject blendObject : blendObjects) {
            blendObject.setSelected(false);
        }
        for (TextObject textObject : textObjects) {
            textObject.setSelected(false);
        }
        invalidate();

    }

    private Bitmap maskBmp;


    /**
     * 设置遮罩
     *
     * @param maskBmp 遮罩图片
     */
    public void setMask(Bitmap maskBmp) {
        this.maskBmp = maskBmp;
        invalidate();

    }


    /**
     * 将图案裁剪为手机壳形状，内存不足时返回模型图
     *
     * @return
     */
    public Bitmap setModel() {
        try {
            Paint paint = new Paint();
            // Draws the model, then the pattern with SRC_IN, so the pattern shows only where the
            // model is opaque. The pattern is stretched to the model's size whatever its aspect
            // ratio. If allocation runs out of memory, the unclipped model is returned.
            Bitmap tempDest = Bitmap.createBitmap(bmpModel.getWidth(), bmpModel.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(tempDest);
            canvas.drawBitmap(bmpModel, 0f, 0f, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bmpDest,
                    new Rect(0, 0, bmpDest.getWidth(), bmpDest.getHeight()),
                    new RectF(0f, 0f, bmpModel.getWidth(), bmpModel.getHeight()),
                    paint);
            canvas.save();
            return tempDest;
        } catch (OutOfMemoryError e) {
            return bmpModel;
        }
    }

    private Bitmap phoneBmp;
    private PointF phoneLeft;

    /**
     * 设置手机图并居中
     *
     * @param phoneBmp
     */
    public void setPhoneBmp(Bitmap phoneBmp) {
        this.phoneBmp = phoneBmp;
        // Integer division centers the bitmap; for example, a 480-wide view and a 300-wide phone
        // give x = 90. A bitmap larger than the view gives a negative offset.
        this.phoneLeft.set((viewWH.x - this.phoneBmp.getWidth()) / 2, (viewWH.y - this.phoneBmp.getHeight()) / 2);

        // Passes PuzzleView a point 10 px inside the phone's top-left corner.
        this.setLT(new PointF(this.phoneLeft.x + 10, this.phoneLeft.y + 10));

        this.invalidate();
    }

    /**
     * 设置是否为图片拼接
     *
     * @param puzzle
     */
    public void setPuzzle(boolean puzzle) {
        isPuzzle = puzzle;
    }

    /**
     * 添加贴纸
     *
     * @param stickerBitmap
     */
    public void setStickerBitmap(Bitmap stickerBitmap) {
        try {
            // Null or recycled bitmaps are ignored without any state change.
            if (stickerBitmap == null || stickerBitmap.isRecycled()) return;


            // Turns on sticker hit testing for later presses.
            isTouch = true;
            for (BlendObject m : blendObjects) {
                m.setSelected(false);
            }

            for (TextObject t : textObjects) {
                t.setSelected(false);
            }

            BlendObject sticker = new BlendObject(this.getContext(), stickerBitmap, viewWH);

            int[] res = BlendUtil.toolIcons;

            // Uses toolIcons entries 0 and 2 with 0 in the other two slots; these are the two icon
            // indices that touch_down_Fg checks.
            sticker.setFGIcons(res[0], 0, res[2], 0);
            blendObjects.add(sticker);
            invalidate();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置选中文字的样式
     *
     * @param value
     * @param state
     */
    public void setTextObjectStyle(Object value, int state) {
        // Applies the value to every selected text. A value of the wrong type throws a
        // ClassCastException, which is caught, so later texts are skipped. Unknown state codes are
        // ignored, and the view redraws anyway.
        try {
            for (TextObject textObject : textObjects) {
                if (textObject.isSelected()) {
                    switch (state) {
                        case 2001://文本
                            textObject.setStr((String) value);
                            break;
                        case 2002: //字大大小
                            textObject.setTextSize((Integer) value);
                            break;
                        case 2003: //字大颜色
                            textObject.setTextColor((Integer) value);
                            break;
                        case 2004: //字大样式
                            textObject.setTextStyle((Integer) value);
                            break;
                        case 2008: //字大位置
                            textObject.setTextAlign((Layout.Alignment) value);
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
     * Eight masks, indices 0 to 7, loaded in sequence by initMask.
     */
    private int resMasks[] = new int[]{
            R.drawable.mask0,
            R.drawable.mask1,
            R.drawable.mask2,
            R.drawable.mask3,
            R.drawable.mask4,
            R.drawable.mask5,
            R.drawable.mask6,
            R.drawable.mask7

    };


    /**
     * 设置机型并加载对应图片
     *
     * @param type
     */
    public void setType(int type) {
        this.type = type;
        // In puzzle mode only the index is stored, so setPuzzle must come before setType to skip
        // decoding.
        if (!isPuzzle) {
            Bitmap bmpSrc = BitmapDecodeUtil.decodeBitmap(getContext(), PhoneModelUtil.srcs[brand][type]);
            Bitmap bmpModel = BitmapDecodeUtil.decodeBitmap(getContext(), PhoneModelUtil.backs[brand][type]);
            Bitmap bmpFilter = BitmapDecodeUtil.decodeBitmap(getContext(), PhoneModelUtil.filters[brand][type]);
            this.bmpSrc = bmpSrc;
            this.bmpModel = bmpModel;
            this.bmpFilter = bmpFilter;
        }
        invalidate();
    }

    /**
     * 设置机型及手机图
     *
     * @param type
     */
    public void setType(int type, Bitmap phoneBmp) {

        this.type = type;

        // Stores the index without decoding frame images. phoneBmp must be non-null and viewWH
        // set.
        setPhoneBmp(phoneBmp);

    }


    public int getType() {
        return type;
    }

    public Point getViewWH() {
        return viewWH;
    }

    public void setViewWH(Point viewWH) {
        this.viewWH = viewWH;
    }

    /**
     * 根据触摸模式移动或缩放旋转选中的贴纸
     */
    public void touchFgMove() {

        // Only the first selected sticker is moved, because of the break.
        for (BlendObject m : blendObjects) {
            if (!m.isSelected()) continue;
            if (mode == DRAG) {//单指移动
                m.drawFGMove(clickPointF, mCurMovePointF);
            } else if (mode == ZOOM) {//双指缩放旋转
                m.drawFgScaleAndRotate(clickPointF, mCurMovePointF);
            }
            invalidate();
            break;
        }


    }

    /**
     * 根据触模以及方位改变文字操作内容
     *
     * @param event
     */
    public void touchTextMove(MotionEvent event) {

        // Unlike stickers, every selected text is handled, with a redraw requested for each.
        for (TextObject t : textObjects) {
            if (!t.isSelected()) continue;
            if (textStatus == 1) {
                t.drawTextMove(clickPointF, mCurMovePointF);
            } else if (textStatus == 2) {
                t.drawTextScale(mCurMovePointF);
            } else if (textStatus == 3) {
                t.drawTextRotate(clickPointF, mCurMovePointF);
            } else if (textStatus == 4) {
                t.drawTextLineFeed(mCurMovePointF);
            }
            invalidate();

        }
    }

    /**
     * 按下时选中、删除或缩放贴纸
     */
    public void touch_down_Fg() {
        // Walks from the last sticker, drawn on top, downward. A body hit starts DRAG and
        // deselects the others. On a selected sticker, icon 0 deletes it (isTouch turns off when
        // none are left) and icon 2 starts ZOOM. A miss deselects that sticker and moves on to the
        // one below.
        for (int i = blendObjects.size() - 1; i >= 0; i--) {
            BlendObject m = blendObjects.get(i);
            if (m.judgeSelected(clickPointF)) {
                mode = DRAG;
                for (BlendObject o : blendObjects) {
                    if (m != o) o.setSelected(false);
                }
                break;
            } else {
                if (m.isSelected() && m.judgeIcoFG(clickPointF, 0)) {
                    m.remove();
                    blendObjects.remove(i);
                    if (blendObjects.size() == 0) isTouch = false;
                    mode = NONE;
                    break;
                } else if (m.isSelected() && m.judgeIcoFG(clickPointF, 2)) {
                    mode = ZOOM;
                    break;
                }
                m.setSelected(false);
            }
        }
    }


    /**
     * 按下时处理文字的选中及控制图标，返回是否点中文字
     */
    public boolean touch_down_Text() {
        // qtime is not refreshed on a second tap, so a third tap is still timed from the first.
        if (System.currentTimeMillis() - qtime <= 200) {
            isTwoTouch = true;
        } else {
            isTwoTouch = false;
            qtime = System.currentTimeMillis();
        }

        // Topmost text first; a selected text's control icons are checked before its body.
        for (int i = textObjects.size() - 1; i >= 0; i--) {
            TextObject textObject = textObjects.get(i);

            if (textObject.isSelected() && JudgeIco(textObject, i)) {
                return true;
            } else {
                if (textObject.JudgeSelected(clickPointF)) {
                    // Every other text leaves edit mode and posts event 2006, once per text.
                    for (TextObject object : textObjects) {
                        if (textObject != object) {
                            object.setSelected(false);
                            object.setAddText(false);
                            DesignLiveDataBus.manageBlendEvent().post(new BlendEvent(2006));
                        }
                    }
                    for (BlendObject blendObject : blendObjects) {
                        blendObject.setSelected(false);
                    }
                    // A double tap on a text not yet in edit mode forces the soft keyboard open
                    // and posts 2005 with the current string.
                    if (isTwoTouch && !textObject.isAddText()) {
                        textObject.setAddText(true);
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(PhoneModelView.this, InputMethodManager.SHOW_FORCED);
                        DesignLiveDataBus.manageBlendEvent().post(new BlendEvent(2005, textObject.getStr()));
                    }
                    // A body hit starts translation for later moves.
                    textStatus = 1;
                    return true;
                } else {
                    textObject.setAddText(false);
                    DesignLiveDataBus.manageBlendEvent().post(new BlendEvent(2006));
                    if (textObject.isSelected() && JudgeIco(textObject, i)) return true;

                }
            }
        }
        return false;
    }

    public void setMask(int position) {
        // The index must be below the number of masks loaded so far; while Glide is still loading,
        // a higher index throws.
        maskBmp = maskBmps.get(position);
        invalidate();
    }
}
