/*
 * Describes one photo size: pixel and millimetre dimensions, dpi, icon and title resources, an
 * optional name and a file-size range in KB. It formats these values for display. Through
 * viewScale it computes scales between the on-screen canvas and the output pixels. An instance can
 * be copied field by field, or written to a Parcel and rebuilt from one.
 */
package com.ralsato.newidphoto.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class IDType implements Parcelable {
    private int iconResId;
    private int titleResId;
    private int millimeterW;
    private int millimeterH;
    private int pixelW;
    private int pixelH;
    private int dpi;

    /**
     * On-screen size per output pixel. It stays 0 until setViewScale is called, because no
     * constructor sets it.
     */
    private float viewScale;
    private String name;
    private int minFileSize;
    private int maxFileSize;

    /**
     * Leaves every field at zero or null; getDpi still reports 300 for the zero dpi.
     */
    public IDType(){

    }

    public IDType(int iconResId, int titleResId) {
        // The sizes stay 0 and the dpi is 300; used for entries whose size is not fixed here.
        this(iconResId, titleResId, 0, 0, 0,0,300);
    }

    public IDType(int iconResId, int titleResId, int millimeterW, int millimeterH, int pixelW, int pixelH, int dpi) {
        this.iconResId = iconResId;
        this.titleResId = titleResId;
        this.millimeterW = millimeterW;
        this.millimeterH = millimeterH;
        this.pixelW =pixelW;
        this.pixelH=pixelH;
        this.dpi = dpi;
    }

    /**
     * Returns pixelW × editScale / canvas width. For example, pixelW 295 and viewScale 2 give a
     * canvas of 590, so editScale 1.5 yields 0.75. With viewScale 0 the canvas width is 0, and the
     * float division gives Infinity (NaN if pixelW is also 0) rather than throwing.
     */
    public float getResultScale(float editScale){
        return getPixelW()*editScale/getCanvasW();
    }

    public float getResultScale(){
        return getPixelW()*1.0f/getCanvasW();
    }

    /**
     * The cast truncates, so pixelH 413 at viewScale 1.5 gives 619 rather than 619.5.
     */
    public int getCanvasH() {
        return (int) (pixelH * viewScale);
    }

    public int getCanvasW() {
        return (int) (pixelW * viewScale);
    }

    public int getDpi() {
        // Zero means unset and reads as 300. getDpiStr uses the raw field instead, so it would
        // show "0dpi".
        return dpi ==0? 300:dpi;
    }

    public String getDpiStr() {
        return dpi + "dpi";
    }
    public String getFileSizeStr(){
        // Formats the bounds as they are, for example "10-30KB", with no check for unset values.
        return minFileSize+"-"+maxFileSize+"KB";
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getMaxFileSize() {
        return maxFileSize;
    }

    public int getMillimeterH() {
        return millimeterH;
    }

    public String getMillimeterStr() {
        return millimeterW +"*"+ millimeterH +"mm";
    }

    public int getMillimeterW() {
        return millimeterW;
    }

    public int getMinFileSize() {
        return minFileSize;
    }
    public String getName() {
        return name;
    }

    public String getPixelAndMillimeterStr() {
        //px and mm
        return pixelW +"*"+ pixelH +"px | "+millimeterW +"*"+ millimeterH +"mm";
    }
    public String getPixelMillimeterAndFileSizeStr() {
        // && binds tighter than ||, so this falls back when both bounds are at most 0 or when min
        // exceeds max. For example, 295×413 px, 25×35 mm and 10–30 KB give "295*413px | 25*35mm |
        // 10-30KB", while min 0 and max 0 give "295*413px | 25*35mm".
        if(minFileSize<=0&&maxFileSize<=0||minFileSize>maxFileSize){
           return getPixelAndMillimeterStr();
        }
        //px and mm
        return pixelW +"*"+ pixelH +"px | "+millimeterW +"*"+ millimeterH +"mm"+" | "+minFileSize+"-"+maxFileSize+"KB";
    }

    public int getPixelH() {
        return pixelH;
    }

    public String getPixelStr() {
        //px
        return pixelW + "*"+pixelH+"px";
    }

    public int getPixelW() {
        return pixelW;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public float getViewScale() {
        return viewScale;
    }

    @Override
    public String toString() {
        return "IDType{" +
                "iconResId=" + iconResId +
                ", titleResId=" + titleResId +
                ", millimeterW=" + millimeterW +
                ", millimeterH=" + millimeterH +
                ", pixelW=" + pixelW +
                ", pixelH=" + pixelH +
                ", dpi=" + dpi +
                ", viewScale=" + viewScale +
                ", name='" + name + '\'' +
                ", minFileSize=" + minFileSize +
                ", maxFileSize=" + maxFileSize +
                '}';
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setMaxFileSize(int maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    public void setMillimeterH(int millimeterH) {
        this.millimeterH = millimeterH;
    }

    public void setMillimeterW(int millimeterW) {
        this.millimeterW = millimeterW;
    }

    public void setMinFileSize(int minFileSize) {
        this.minFileSize = minFileSize;
    }

    public void setName(String name) {
        this.name=name;
    }

    public void setPixelH(int pixelH) {
        this.pixelH = pixelH;
    }

    public void setPixelW(int pixelW) {
        this.pixelW = pixelW;
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    public void setViewScale(float v) {
        this.viewScale =v;
    }
    /**
     * Copies every field except viewScale, so the target keeps its own canvas scale.
     */
    public void setIDType(IDType idType){
        this.iconResId =idType.iconResId;
        this.titleResId =idType.titleResId;
        this.millimeterW =idType.millimeterW;
        this.millimeterH =idType.millimeterH;
        this.pixelW =idType.pixelW;
        this.pixelH =idType.pixelH;
        this.dpi =idType.dpi;
        this.name =idType.name;
        this.minFileSize =idType.minFileSize;
        this.maxFileSize =idType.maxFileSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match readFromParcel exactly. A new field has to be added at
        // the same position in both.
        dest.writeInt(this.iconResId);
        dest.writeInt(this.titleResId);
        dest.writeInt(this.millimeterW);
        dest.writeInt(this.millimeterH);
        dest.writeInt(this.pixelW);
        dest.writeInt(this.pixelH);
        dest.writeInt(this.dpi);
        dest.writeFloat(this.viewScale);
        dest.writeString(this.name);
        dest.writeInt(this.minFileSize);
        dest.writeInt(this.maxFileSize);
    }

    public void readFromParcel(Parcel source) {
        this.iconResId = source.readInt();
        this.titleResId = source.readInt();
        this.millimeterW = source.readInt();
        this.millimeterH = source.readInt();
        this.pixelW = source.readInt();
        this.pixelH = source.readInt();
        this.dpi = source.readInt();
        this.viewScale = source.readFloat();
        this.name = source.readString();
        this.minFileSize = source.readInt();
        this.maxFileSize = source.readInt();
    }

    /**
     * Used by CREATOR; it fills every field, including viewScale, from the parcel.
     */
    public IDType(Parcel in) {
        this.readFromParcel(in);
    }

    public static final Parcelable.Creator<IDType> CREATOR = new Parcelable.Creator<IDType>() {
        @Override
        public IDType createFromParcel(Parcel source) {
            return new IDType(source);
        }

        @Override
        public IDType[] newArray(int size) {
            return new IDType[size];
        }
    };
}
