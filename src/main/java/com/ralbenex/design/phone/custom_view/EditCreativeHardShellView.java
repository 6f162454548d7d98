/*
 * Shows a source bitmap through a PhoneObject and lets one finger drag it, with the other edits
 * (rotate, flip, scale, filter, style, brand) passed on from setters. The PhoneObject is built
 * from the view size in onSizeChanged, and onDraw, onTouchEvent and every delegating getter or
 * setter dereference it, so none of them may run before the first size change unless phoneObject
 * is assigned from outside. Most setters call invalidate so the change shows at once. A drag is a
 * down event that JudgmentClickModel accepts, then move events that pass the previous and current
 * finger positions to drawFGMove.
 */
package com.ralbenex.design.phone.custom_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralbenex.design.phone.beans.PhoneObject;

public class EditCreativeHardShellView extends View {

  /**
   * Replaced by a new Point on each size change, so a Point taken earlier from getViewWH keeps the
   * old size.
   */
  private Point viewWH;//控件长宽

  public PhoneObject phoneObject;

  /**
   * Last finger position seen, set on down and after each move, so it is always the start of the
   * next move step.
   */
  private PointF clickPointF;
  private PointF mCurMovePointF;// 移动后暂存的当前坐标点

  private static final int NONE = 1000;//不操作
  private static final int MOVE = 1001;//单指拖动
  /**
   * Becomes MOVE only on a down event that JudgmentClickModel accepts, and goes back to NONE when
   * any pointer lifts or the gesture is cancelled.
   */
  public int status = NONE;

  private int type;//风格
  private int brand = 0;

  public EditCreativeHardShellView(Context context) {
    super(context);
    initPoint();
  }

  public EditCreativeHardShellView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initPoint();
  }

  public EditCreativeHardShellView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPoint();
  }

  public Bitmap getBmpSrc() {
    return phoneObject.getBmpSrc();
  }

  public int getBrand() {
    return phoneObject.getBrand();
  }

  public Bitmap getConfirmBitmap() {
    return phoneObject.getConfirm();
  }

  public RectF getDstRect() {
    return phoneObject.getDstRect();
  }

  public float getSrcDegress() {
    return phoneObject.getSrcDegress();
  }

  public Matrix getSrcMatrix() {
    return phoneObject.getSrcMatrix();
  }

  public int getType() {
    return type;
  }

  public Point getViewWH() {
    return viewWH;
  }

  /**
   * Called by every constructor so the touch handler can write into these points without null
   * checks; viewWH stays (0,0) until onSizeChanged runs.
   */
  public void initPoint() {
    viewWH = new Point();
    clickPointF = new PointF();
    mCurMovePointF = new PointF();
  }

  @Override public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }

  @Override public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Nothing of the model is drawn until a source bitmap has been set.
    if (phoneObject.getBmpSrc() != null) {
      phoneObject.drawSrcModel(canvas);
    }
  }

  @Override public void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
  }

  @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    viewWH = new Point(w, h);
    // The object is built on the first size change only, so a bitmap or transform set through the
    // setters is kept across later size changes.
    if (phoneObject == null) {
      phoneObject = new PhoneObject(getContext(), viewWH);
      phoneObject.initPoint();
      phoneObject.initPaint();
    }
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    // Returning true even with no bitmap claims the gesture, so its later events also come here
    // and are ignored.
    if (phoneObject.getBmpSrc() == null) return true;
    switch (event.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN:
        clickPointF.x = event.getX();
        clickPointF.y = event.getY();
        //判斷點擊手机还是阴影
        if (phoneObject.JudgmentClickModel(event)) {
          status = MOVE;
        }

        invalidate();
        break;

      case MotionEvent.ACTION_MOVE://单指拖动
        // 暂存当前坐标点的值
        mCurMovePointF.x = event.getX();
        mCurMovePointF.y = event.getY();
        // The position is recorded even when not dragging, so a drag is only ever started by a
        // down event.
        if (status == MOVE) {
          phoneObject.drawFGMove(clickPointF, mCurMovePointF);
        }
        // Example: down at (10,10), move to (15,12) passes (10,10) and (15,12); the next move to
        // (20,12) then passes (15,12) and (20,12).
        clickPointF.set(mCurMovePointF);
        invalidate();
        break;

      // A second finger lifting also ends the drag, so the remaining finger no longer moves the
      // model until a new down event.
      case MotionEvent.ACTION_POINTER_UP:
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        status = NONE;

        break;
    }
    return true;
  }

  /**
   * Unlike the other setters this does not invalidate, so the bitmap appears on the next redraw.
   */
  public void setBmpSrc(Bitmap bitmap) {
    phoneObject.setBmpSrc(bitmap);
  }

  public void setBmpSrcFilter(Bitmap bitmap) {
    phoneObject.setBmpSrcFilter(bitmap);
    invalidate();
  }

  public void setBrand(int brand) {
    this.brand = brand;

    phoneObject.setBrand(brand);
  }

  public void setLRRotate(float degress) {
    phoneObject.setLRRotate(degress);
    invalidate();
  }

  public void setRotate(float degress) {
    phoneObject.setRotate(degress);
    invalidate();
  }

  public void setScale(int number) {
    phoneObject.setScale(number);
    invalidate();
  }

  public void setTurnAround() {
    phoneObject.setTurnAround();
    invalidate();
  }

  /**
   * The style is kept here for getType and also handed to the model, which draws with it.
   */
  public void setType(int type) {
    this.type = type;
    phoneObject.setType(type);
    invalidate();
  }

  public void setUpsideDown() {
    phoneObject.setUpsideDown();
    invalidate();
  }

  public void setViewWH(Point viewWH) {
    this.viewWH = viewWH;
  }
}
