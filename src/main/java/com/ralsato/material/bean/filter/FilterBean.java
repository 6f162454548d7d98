/*
 * Extends the stored filter description with runtime state: a GPUImage filter built on demand from
 * this bean's data, a flag marking the no-effect entry, and its own FilterRangeBean list kept
 * apart from the inherited LitePal range list. The filter comes from FilterManager the first time
 * it is requested and is cached until replaced.
 */
package com.ralsato.material.bean.filter;

import com.ralsato.material.utils.gpuimage.FilterManager;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class FilterBean extends LitePalFilterBean implements Cloneable{
    private GPUImageFilter gpuImageFilter;
    private boolean isNone;
    private List<FilterRangeBean> filterRange;

    public FilterBean() {
    }

    public FilterBean(String name, String nameEn, String filterClass) {
        super(name, nameEn, filterClass);
    }

    /**
     * Builds the no-effect entry with a null filter class and the given flag.
     */
    public FilterBean(String name, String nameEn, boolean isNone) {
        super(name, nameEn, null);
        this.isNone = isNone;
    }

    public List<FilterRangeBean> getFilterRange() {
        return filterRange;
    }

    public GPUImageFilter getGpuImageFilter() {
        // A null result from the manager leaves the field null, so the next call asks the manager
        // again.
        if (gpuImageFilter == null) {
            gpuImageFilter = FilterManager.getInstance().createFilterFromBean(this);
        }
        return gpuImageFilter;
    }

    public boolean isNone() {
        return isNone;
    }

    public void setFilterRange(List<FilterRangeBean> filterRange) {
        this.filterRange = filterRange;
    }

    public void setGpuImageFilter(GPUImageFilter gpuImageFilter) {
        this.gpuImageFilter = gpuImageFilter;
    }
    public void setNone(boolean none) {
        isNone = none;
    }

    @Override
    public FilterBean clone() throws CloneNotSupportedException {
        // The copy gets a freshly built filter in place of the reference copied from the original.
        FilterBean clone = (FilterBean) super.clone();
        clone.setGpuImageFilter(FilterManager.getInstance().createFilterFromBean(clone));
        return clone;
    }

    @Override
    public String toString() {
        // Uses the locale-dependent getName and the FilterRangeBean list rather than the raw
        // fields, and starts with a newline so a printed list shows one bean per line.
        return "\n" +
                "FilterBean{" +
                "type=" + getType() +
                ", name='" + getName() + '\'' +
                ", nameEn='" + getNameEn() + '\'' +
                ", filterClass='" + getFilterClass() + '\'' +
                ", filterRange=" + getFilterRange() +
                '}';
    }
}
