/*
 * Carries an event code, passed to the BaseEvent constructor, together with optional payload data:
 * a Uri, Bitmap, View, String, boolean flag, or int index and color. Each constructor fills the
 * payload field that matches its argument type, and the setters can fill further fields after
 * construction. Getters read the fields back, and any field never set keeps its Java default.
 */
package com.ralbenex.design.widgets.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.ralbenex.design.widgets.base.BaseEvent;

public class BlendEvent extends BaseEvent {


    /**
     * Event codes from 2001 to 2018, passed as the first constructor argument; GET_ISURI and
     * GET_ISBITMAP also act as the mode value for the three-argument constructor.
     */
    public static final int SET_BG = 2001;
    public static final int SET_ADDFG = 2002;
    public static final int GET_ISURI = 2003;
    public static final int GET_ISBITMAP = 2004;
    public static final int SET_INPUT_BOX_SHOW = 2005;
    public static final int SET_INPUT_BOX_HIDE = 2006;
    public static final int SET_TEXT_LAYOUT_SHOW = 2007;
    public static final int SET_TEXT_LAYOUT_HIDE = 2008;
    public static final int SHOW_SAVE_PROGREES = 2009;
    public static final int CLOSE_SAVE_PROGREES = 2010;
    public static final int EDIT_BLEND_BITMAP = 2011;
    public static final int PUZZLE_URI = 2012;
    public static final int CLOSE_LAYOUT = 2013;
    public static final int TOOL_CANCEL_SELECT = 2014;
    public static final int LAYER_CONTROLLER_UPDATE_INDEX = 2015;
    public static final int FONT_CHOOSE = 2016;
    public static final int CLICK_LAYOUT_CONTROLLER = 2017;
    public static final int CHILD_FRAGEMENT_BACK = 2018;




    public BlendEvent(int code) {
        super(code);
    }

    /**
     * Payload fields; unless a constructor or setter assigns them, they stay null, 0 or false.
     */
    private Uri result;
    private Bitmap bitmap;
    private View view;
    private String content;
    private int index;
    private int color;
    private boolean isBlend;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getColor() {
        return color;
    }

    public String getContent() {
        return content;
    }

    public int getIndex() {
        return index;
    }

    public Uri getResult() {
        return result;
    }

    public View getView() {
        return view;
    }

    public boolean isBlend() {
        return isBlend;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setBlend(boolean blend) {
        isBlend = blend;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setResult(Uri result) {
        this.result = result;
    }

    public void setView(View view) {
        this.view = view;
    }

    public BlendEvent(int code, Uri uri) {
        super(code);
        this.result = uri;
    }

    public BlendEvent(int code, Bitmap bitmap) {
        super(code);
        this.bitmap = bitmap;
    }

    public BlendEvent(int code, View view) {
        super(code);
        this.view = view;
    }

    public BlendEvent(int code, String content) {
        super(code);
        this.content = content;
    }

    public BlendEvent(int code, boolean isBlend) {
        super(code);
        this.isBlend = isBlend;
    }

    /**
     * The one int is stored in both index and color, so for example 7 makes getIndex and getColor
     * both return 7.
     */
    public BlendEvent(int code, int color) {
        super(code);
        this.index =color;
        this.color = color;
    }

    /**
     * modle decides how object is stored: GET_ISURI casts it to Uri, GET_ISBITMAP casts it to
     * Bitmap, and any other value stores nothing. A null object casts without error, while an
     * object of the wrong type throws ClassCastException.
     */
    public BlendEvent(int code, Object object, int modle) {
        super(code);
        if(modle == GET_ISURI){
            this.result = (Uri)object;
        }else if(modle == GET_ISBITMAP){
            this.bitmap = (Bitmap)object;
        }
    }
}
