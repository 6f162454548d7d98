/*
 * Wraps one Double so a list of numbers can be stored through LitePal as rows, each able to point
 * back to the LitePalFilterRangeBean it belongs to.
 */
package com.ralsato.material.bean.filter;

import org.litepal.crud.LitePalSupport;

public class DoubleBean extends LitePalSupport {
    private int id;
    private Double doubleNum;  //一个包含一个double的封装类
    private LitePalFilterRangeBean filterRangeBean;

    /**
     * Only constructor; the primitive is boxed on assignment, so passing a null Double here throws
     * NullPointerException while unboxing.
     */
    public DoubleBean(double value) {
        doubleNum = value;
    }

    public Double getDoubleNum() {
        return doubleNum;
    }

    public LitePalFilterRangeBean getFilterRangeBean() {
        return filterRangeBean;
    }

    public int getId() {
        return id;
    }

    public void setDoubleNum(Double doubleNum) {
        this.doubleNum = doubleNum;
    }

    public void setFilterRangeBean(LitePalFilterRangeBean filterRangeBean) {
        this.filterRangeBean = filterRangeBean;
    }

    public void setId(int id) {
        this.id = id;
    }
}
