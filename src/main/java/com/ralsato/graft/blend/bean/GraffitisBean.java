/*
 * Holds graffiti brush configuration as plain data: a GraffitisBean carries a list of GraffitiBean
 * brush entries plus a head URI, a json string and two int settings, and each GraffitiBean can
 * carry a list of GraffitiRangeBean adjustable parameters. Every member is a plain field with a
 * getter and setter that store and return values as given, with no checks and no copying, so all
 * lists are shared with whoever set or reads them.
 */
package com.ralsato.graft.blend.bean;

import androidx.annotation.StringRes;

import java.util.List;

public class GraffitisBean {


    /**
     * Null until setGraffitiList is called.
     */
    private List<GraffitiBean> graffitiList;
    /**
     * Starts as an empty string, so it is non-null unless a caller assigns null.
     */
    public String json = "";
    public int mode;
    public int graffitiStyle;
    private String headUri;

    /**
     * Returns the stored list itself, so any change a caller makes to it shows in this bean.
     */
    public List<GraffitiBean> getGraffitiList() {
        return graffitiList;
    }

    public String getHeadUri() {
        return headUri;
    }

    public void setGraffitiList(List<GraffitiBean> graffitiList) {
        this.graffitiList = graffitiList;
    }

    public void setHeadUri(String headUri) {
        this.headUri = headUri;
    }

    /**
     * One brush entry: identity and display names, brush size bounds, image list, adjustable
     * ranges and two adjustment flags.
     */
    public static class  GraffitiBean{

        private String className;
        private String id ;
        /**
         * Both size bounds are stored as given; no ordering between min and max is checked here.
         */
        private double maxBrushSize;
        private double minBrushSize;
        private String name;
        private String nameEn;
        /**
         * Both type and classType default to 0; only the GraffitiBean(int) constructor or the
         * setters change them.
         */
        private int type = 0 ;
        private int classType = 0;
        /**
         * Both lists are null until their setters are called and are kept by reference, not
         * copied.
         */
        private List<String> images;
        private List<GraffitiRangeBean> ranges;
        private boolean brushAdjustment;
        private boolean colorAdjustment;

        public String getClassName() {
            return className;
        }

        public int getClassType() {
            return classType;
        }

        public String getId() {
            return id;
        }

        public List<String> getImages() {
            return images;
        }

        public double getMaxBrushSize() {
            return maxBrushSize;
        }

        public double getMinBrushSize() {
            return minBrushSize;
        }

        public String getName() {
            return name;
        }

        public String getNameEn() {
            return nameEn;
        }

        public List<GraffitiRangeBean> getRanges() {
            return ranges;
        }

        public int getType() {
            return type;
        }

        public boolean isBrushAdjustment() {
            return brushAdjustment;
        }

        public boolean isColorAdjustment() {
            return colorAdjustment;
        }

        public void setBrushAdjustment(boolean brushAdjustment) {
            this.brushAdjustment = brushAdjustment;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setClassType(int classType) {
            this.classType = classType;
        }

        public void setColorAdjustment(boolean colorAdjustment) {
            this.colorAdjustment = colorAdjustment;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public void setMaxBrushSize(double maxBrushSize) {
            this.maxBrushSize = maxBrushSize;
        }

        public void setMinBrushSize(double minBrushSize) {
            this.minBrushSize = minBrushSize;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNameEn(String nameEn) {
            this.nameEn = nameEn;
        }

        public void setRanges(List<GraffitiRangeBean> ranges) {
            this.ranges = ranges;
        }

        public void setType(int type) {
            this.type = type;
        }

        public GraffitiBean() {
        }

        /**
         * Sets only type; every other field keeps its default.
         */
        public GraffitiBean(int type) {
            this.type = type;
        }
    }

    /**
     * One adjustable parameter of a brush: names, a number format, a list of values and a flag
     * saying whether it is a range.
     */
    public static class GraffitiRangeBean {
        private String name ;
        private String nameEn;
        /**
         * The annotation requires this to hold a string resource id; 0 is its default.
         */
        @StringRes
        private int titleResid = 0;
        /**
         * Defaults to "0.00" until setNumFormat replaces it.
         */
        private String numFormat = "0.00";
        private List<Double> range;
        private boolean isColos;
        private boolean isRange;
        private String valType;

        public String getName() {
            return name;
        }

        public String getNameEn() {
            return nameEn;
        }

        public String getNumFormat() {
            return numFormat;
        }

        public List<Double> getRange() {
            return range;
        }

        public String getValType() {
            return valType;
        }

        public boolean isRange() {
            return isRange;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNameEn(String nameEn) {
            this.nameEn = nameEn;
        }

        public void setNumFormat(String numFormat) {
            this.numFormat = numFormat;
        }

        public void setRange(List<Double> range) {
            this.range = range;
        }

        public void setValType(String valType) {
            this.valType = valType;
        }

        /**
         * Overloaded by argument type: setRange(true) sets the flag read by isRange(), while
         * setRange(list) stores the values read by getRange().
         */
        public void setRange(boolean isRange) {
            this.isRange = isRange;
        }
    }

}
