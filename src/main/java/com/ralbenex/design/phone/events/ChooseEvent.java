/*
 * Event for choosing media and for picking sources in the blend and photo-editing flows,
 * identified by one of the int codes below. It either carries a single untyped payload through
 * ObjectEvent or a result code with source and destination Uris. The same numbers, such as 1001,
 * also appear in EditPhoneEvent, so a code only has a meaning together with the event class.
 */
package com.ralbenex.design.phone.events;

import android.net.Uri;

import androidx.annotation.Nullable;

public class ChooseEvent extends ObjectEvent {

  /**
   * With the first two constructors this stays 0 and both Uris stay null.
   */
  private int resultCode;//返回码
  private Uri srcUri;//输入
  private Uri destUri;//目标

  /**
   * Sits apart from the numbered ranges below.
   */
  public static final int GET_DATA = 10;

  public static final int CUTOUT_CAMERA = 1001;
  public static final int CUTOUT_CAMERA_VIDEO = 1002;
  public static final int CHOOSE_IMAGE = 1003;
  public static final int IMAGE_CROP = 1004;
  public static final int REFRESH_ALBUM = 1005;
  public static final int PUZZLE_GALLAY = 1006;
  public static final int PUZZLE_CAMERA = 1007;
  public static final int PUZZLE_CROP = 1008;
  public static final int BACK_GROUND_COLOR = 1009;
  public static final int SAVE_FRAGMENT_COLOR = 1010;

  /**
   * The only code in the 500 range.
   */
  public static final int CHOOSE_VIDEO = 501;    //选择视频

  /**
   * Codes 2001 to 2005 are the BLEND_FG group, 2006 to 2010 BLEND_BG, 2011 to 2015
   * BLEND_FG_REPLACE and 2016 to 2020 PHOTO_EDITING, each group using consecutive values.
   */
  public static final int BLEND_FG_GALLAY = 2001;

  public static final int BLEND_FG_CAMERA = 2002;

  public static final int BLEND_FG_BACKGROUND = 2003;

  public static final int BLEND_FG_STICKER = 2004;

  public static final int BLEND_FG_CROP = 2005;

  public static final int BLEND_BG_GALLAY = 2006;

  public static final int BLEND_BG_CAMERA = 2007;

  public static final int BLEND_BG_BACKGROUND = 2008;

  public static final int BLEND_BG_COLOR = 2009;

  public static final int BLEND_BG_CROP = 2010;

  public static final int BLEND_FG_REPLACE_GALLAY = 2011;

  public static final int BLEND_FG_REPLACE_CAMERA = 2012;

  public static final int BLEND_FG_REPLACE_BACKGROUND = 2013;

  public static final int BLEND_FG_REPLACE_STICKER = 2014;

  public static final int BLEND_FG_REPLACE_CROP = 2015;

  public static final int PHOTO_EDITING_CHOOSE_IMAGE = 2016;

  public static final int PHOTO_EDITING_OPEN_CAMERA = 2017;

  public static final int PHOTO_EDITING_CHOOSE_BACKGROUND = 2018;

  public static final int PHOTO_EDITING_CHOOSE_STICKER = 2019;

  public static final int PHOTO_EDITING_CHOOSE_CROP = 2020;

  public ChooseEvent(int type) { super(type); }

  public ChooseEvent(int type, @Nullable Object object) {
    super(type, object);
  }

  /**
   * No payload is passed to the parent here, so getObject and every typed getter return null for
   * this form.
   */
  public ChooseEvent(int type, int resultCode, Uri srcUri, Uri destUri) {
    super(type);
    this.resultCode = resultCode;
    this.srcUri = srcUri;
    this.destUri = destUri;
  }

  public Uri getDestUri() {
    return destUri;
  }

  public int getResultCode() {
    return resultCode;
  }

  public Uri getSrcUri() {
    return srcUri;
  }

  public void setDestUri(Uri destUri) {
    this.destUri = destUri;
  }

  public void setResultCode(int resultCode) {
    this.resultCode = resultCode;
  }

  public void setSrcUri(Uri srcUri) {
    this.srcUri = srcUri;
  }
}
