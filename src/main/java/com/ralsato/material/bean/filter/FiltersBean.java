package com.ralsato.material.bean.filter;

import java.util.List;

/** A group of filters: the filter list of filter.json and of the saved filters. */
public class FiltersBean {
    private List<FilterBean> filters;

    public List<FilterBean> getFilters() {
        return filters;
    }

    public void setFilters(List<FilterBean> filters) {
        this.filters = filters;
    }
}
