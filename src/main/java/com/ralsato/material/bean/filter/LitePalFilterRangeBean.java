/*
 * Persists one adjustable range of a filter through LitePal, with names in two languages, a range
 * flag, a value type, a number format string and the values stored as DoubleBean rows. The Double
 * list view is rebuilt from, or written into, those rows on each call, so the rows are the only
 * stored copy of the values.
 */
package com.ralsato.material.bean.filter;

import com.ralsato.common_utils.BuildEnv;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

public class LitePalFilterRangeBean extends LitePalSupport {
    private int id;
    private LitePalFilterBean filterBean;
    private String name;
    private String nameEn;
    private boolean isRange;
    private String valType;
    /**
     * Holds the pattern "0.00" unless setNumFormat replaces it; this class never formats anything
     * with it.
     */
    private String numFormat = "0.00";
    private List<DoubleBean> doubleBeans;

    public List<DoubleBean> getDoubleBeans() {
        return doubleBeans;
    }

    public LitePalFilterBean getFilterBean() {
        return filterBean;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        if (BuildEnv.isChineseLocale()) {
            return name;
        }
        return nameEn;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNumFormat() {
        return numFormat;
    }

    /**
     * Builds a new list on each call, so edits to the result never reach the stored rows; rows
     * holding 0.5 and 2.0 give [0.5, 2.0] in the same order, and a null row list gives null, not
     * an empty list.
     */
    public List<Double> getRange() {
        if (doubleBeans == null) {
            return null;
        }
        List<Double> list = new ArrayList<>(doubleBeans.size());
        for (DoubleBean doubleBean : doubleBeans) {
            list.add(doubleBean.getDoubleNum());
        }
        return list;
    }

    public String getValType() {
        return valType;
    }

    public boolean isRange() {
        return isRange;
    }

    public void setDoubleBeans(List<DoubleBean> doubleBeans) {
        this.doubleBeans = doubleBeans;
    }

    public void setFilterBean(LitePalFilterBean filterBean) {
        this.filterBean = filterBean;
    }

    public void setId(int id) {
        this.id = id;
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

    /**
     * A call with a boolean argument reaches this overload and sets only the isRange flag, leaving
     * the stored values untouched.
     */
    public void setRange(boolean range) {
        isRange = range;
    }

    /**
     * Replaces the whole row list rather than merging: null clears it, and each value becomes a
     * new DoubleBean with no back-link set. A null element throws NullPointerException when the
     * DoubleBean constructor unboxes it, leaving doubleBeans partly filled.
     */
    public void setRange(List<Double> range) {
        if (range == null) {
            doubleBeans = null;
            return;
        }
        doubleBeans = new ArrayList<>(range.size());
        for (Double aDouble : range) {
            doubleBeans.add(new DoubleBean(aDouble));
        }
    }

    public void setValType(String valType) {
        this.valType = valType;
    }

    @Override
    public String toString() {
        return "FilterRangeBean{" +
                "name='" + name + '\'' +
                ", nameEn='" + nameEn + '\'' +
                ", isRange=" + isRange +
                ", valType='" + valType + '\'' +
                ", numFormat='" + numFormat + '\'' +
                ", range=" + doubleBeans +
                '}';
    }
}
