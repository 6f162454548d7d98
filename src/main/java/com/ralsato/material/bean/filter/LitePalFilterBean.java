/*
 * Persists a filter's description through LitePal: a Chinese and an English name, a filter class
 * string, an int type, an id and a one-to-many list of range rows. The displayed name switches on
 * BuildEnv's locale check, while toString prints the raw stored fields whatever the locale.
 */
package com.ralsato.material.bean.filter;

import com.ralsato.common_utils.BuildEnv;

import java.util.List;

import org.litepal.crud.LitePalSupport;

public class LitePalFilterBean extends LitePalSupport {
    private int id;

    private String filterClass;
    private String nameEn;
    private String name;
    private int type;
    private List<LitePalFilterRangeBean> litePalFilterRange;

    public LitePalFilterBean() {
    }

    /**
     * Sets only the names and class; type stays 0 and the range list stays null.
     */
    public LitePalFilterBean(String name, String nameEn, String filterClass) {
        this.name = name;
        this.nameEn = nameEn;
        this.filterClass = filterClass;
    }

    public String getFilterClass() {
        return filterClass;
    }

    public int getId() {
        return id;
    }

    public List<LitePalFilterRangeBean> getLitePalFilterRange() {
        return litePalFilterRange;
    }

    /**
     * Outside a Chinese locale returns nameEn, which may be null; no fallback to name is made.
     */
    public String getName() {
        if (!BuildEnv.isChineseLocale()) {
            return getNameEn();
        }

        return name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public int getType() {
        return type;
    }

    public void setFilterClass(String filterClass) {
        this.filterClass = filterClass;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Keeps the list by reference and sets no back-link to this bean on its entries.
     */
    public void setLitePalFilterRange(List<LitePalFilterRangeBean> filterRange) {
        this.litePalFilterRange = filterRange;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setType(int type) {
        this.type = type;
    }


    @Override
    public String toString() {
        return "FilterBean{" +
                "type=" + type +
                ", name='" + name + '\'' +
                ", nameEn='" + nameEn + '\'' +
                ", filterClass='" + filterClass + '\'' +
                ", filterRange=" + litePalFilterRange +
                '}';
    }
}
