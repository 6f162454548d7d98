/*
 * Holds a GPUImage filter together with a title and a string id. Each constructor sets more of
 * these fields than the last; anything not passed keeps its default of an empty string or a null
 * filter.
 */
package com.ralbenex.design.cup.bean;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * function      滤镜bean
 */

public class FilterBean {
    private String mId = "";             //id
    private GPUImageFilter mGpuImageFilter = null;          //滤镜
    private String mTitle = "";

/* get set */

    public GPUImageFilter getmGpuImageFilter() {
        return mGpuImageFilter;
    }

    public String getmId() {
        return mId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmGpuImageFilter(GPUImageFilter mGpuImageFilter) {
        this.mGpuImageFilter = mGpuImageFilter;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public FilterBean() {
    }

    /**
     * The id and title stay empty strings here.
     */
    public FilterBean(GPUImageFilter mGpuImageFilter) {
        this.mGpuImageFilter = mGpuImageFilter;
    }

    /**
     * The id stays an empty string.
     */
    public FilterBean(GPUImageFilter mGpuImageFilter, String mTitle) {
        this.mGpuImageFilter = mGpuImageFilter;
        this.mTitle = mTitle;
    }

    public FilterBean(String mId, GPUImageFilter mGpuImageFilter, String mTitle) {
        this.mId = mId;
        this.mGpuImageFilter = mGpuImageFilter;
        this.mTitle = mTitle;
    }
}
