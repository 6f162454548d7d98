/*
 * Event for the phone-shell editor that carries a type code and one payload, whose kind follows
 * the constructor used: a bitmap, a single number, or a filter index with a float strength. Fields
 * not set by that constructor keep null, 0 or 0f, and all of them can also be read or changed
 * directly since they are public.
 */
package com.ralbenex.design.phone.events;

import android.graphics.Bitmap;

import com.ralbenex.design.widgets.base.BaseEvent;

public class EditPhoneEvent extends BaseEvent {

  public Bitmap bitmap;
  public int num;
  public int filterIndex;
  public float filterNum;

  /**
   * Codes run from 1000 to 1011 with no gaps.
   */
  public static final int TYPE_CONFIR = 1000; //选择机型
  public static final int BEAUTIFY_SRC = 1001;
  public static final int BEAUTIFY_TYPE = 1002;
  public static final int BEAUTIFY_CLOSE = 1003;
  public static final int SET_FILTER = 1004;

  public static final int CROP_BITMAP = 1005;
  public static final int RESET_BITMAP = 1006;
  public static final int SET_ROTATE = 1007;
  public static final int SET_LRROTATE = 1008;
  public static final int SET_TURNAROUND = 1009;
  public static final int SET_UPSIDEDOWN = 1010;

  public static final int CLOSE_TYPE = 1011; //关闭机型

  public EditPhoneEvent(int type) {
    super(type);
  }

  public EditPhoneEvent(int type, Bitmap bitmap) {
    super(type);
    this.bitmap = bitmap;
  }

  /**
   * Used for a single int value, left in num; bitmap stays null.
   */
  public EditPhoneEvent(int type, int num) {
    super(type);
    this.num = num;
  }

  /**
   * Carries which filter to use and a float amount for it; num and bitmap keep their defaults.
   */
  public EditPhoneEvent(int type, int filterIndex, float filterNum) {
    super(type);
    this.filterIndex = filterIndex;
    this.filterNum = filterNum;
  }

  public Bitmap getBitmap() {
    return bitmap;
  }

  public int getFilterIndex() {
    return filterIndex;
  }

  public float getFilterNum() {
    return filterNum;
  }

  public int getNum() {
    return num;
  }

  public void setBitmap(Bitmap bitmap) {

    this.bitmap = bitmap;
  }

  public void setFilterIndex(int filterIndex) {
    this.filterIndex = filterIndex;
  }

  public void setFilterNum(float filterNum) {
    this.filterNum = filterNum;
  }

  public void setNum(int num) {
    this.num = num;
  }
}
