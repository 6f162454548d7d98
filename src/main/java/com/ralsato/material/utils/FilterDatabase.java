/*
 * Keeps filter definitions in a LitePal database, converting between the in-memory FilterBean,
 * FilterRangeBean and FiltersBean types and their LitePal-stored counterparts. Stored data forms
 * three levels: filters, their ranges, and each range's DoubleBean values, with each child row
 * pointing at its parent through a column named after the parent class in lower case plus "_id".
 * loadFilterDetails fills those child lists after a query, and both deleteFilter and loadFilters
 * depend on it. initDatabase must run before any other method, because LitePal needs its Context
 * first.
 */
package com.ralsato.material.utils;

import android.content.Context;

import com.ralsato.common_utils.LogHelper;
import com.ralsato.material.bean.filter.DoubleBean;
import com.ralsato.material.bean.filter.FilterBean;
import com.ralsato.material.bean.filter.FilterRangeBean;
import com.ralsato.material.bean.filter.FiltersBean;
import com.ralsato.material.bean.filter.LitePalFilterBean;
import com.ralsato.material.bean.filter.LitePalFilterRangeBean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class FilterDatabase {
    /**
     * 删除数据库中的数据
     */
    public static void deleteFilter(FilterBean filterBean) {
        // A null filter is ignored. Every stored filter whose nameEn matches is removed, so
        // duplicates saved under one name go together.
        if (filterBean == null) return;
        LogHelper.logTest("delete name:" + filterBean.getNameEn());
        List<LitePalFilterBean> litePalFilterList = LitePal.where("nameEn=?" , filterBean.getNameEn()).find(LitePalFilterBean.class);
        if (litePalFilterList == null) return;
        for (LitePalFilterBean filterBeanTmp : litePalFilterList) {
            // The query returns filters without their ranges, so each filter's children are loaded
            // here before they can be walked and deleted child-first: DoubleBeans, then the range,
            // then the filter.
            loadFilterDetails(filterBeanTmp);
            List<LitePalFilterRangeBean> filterRangeList = filterBeanTmp.getLitePalFilterRange();
            if (filterRangeList != null) {
                for (LitePalFilterRangeBean rangeBean : filterRangeList) {
                    List<DoubleBean> doubleBeanList = rangeBean.getDoubleBeans();
                    if (doubleBeanList != null) {
                        for (DoubleBean doubleBean : doubleBeanList) {
                            doubleBean.delete();
                        }
                    }
                    rangeBean.delete();
                }
            }
            filterBeanTmp.delete();
        }
    }

    /**
     * Converts stored filters to FilterBeans in the same order, keeping ids; null input gives null
     * rather than an empty list.
     */
    private static List<FilterBean> toFilterBeans(List<LitePalFilterBean> litePalFilterList) {
        if (litePalFilterList == null) return null;
        List<FilterBean> filterList = new ArrayList<>(litePalFilterList.size());
        for (LitePalFilterBean filterBeanTemp : litePalFilterList) {
            FilterBean filter = new FilterBean();
            filter.setFilterClass(filterBeanTemp.getFilterClass());
            // A filter whose range list is null ends up with a null range list.
            filter.setFilterRange(toFilterRanges(filterBeanTemp.getLitePalFilterRange()));
            filter.setId(filterBeanTemp.getId());
            filter.setName(filterBeanTemp.getName());
            filter.setNameEn(filterBeanTemp.getNameEn());
            filter.setType(filterBeanTemp.getType());
            filterList.add(filter);
        }
        return filterList;
    }

    /**
     * Same shape as toFilterBeans for ranges: null in gives null out, and order and ids are kept.
     */
    private static List<FilterRangeBean> toFilterRanges(List<LitePalFilterRangeBean> litePalFilterRangeList) {
        if (litePalFilterRangeList == null) return null;
        List<FilterRangeBean> filterRangeList = new ArrayList<>(litePalFilterRangeList.size());
        for (LitePalFilterRangeBean filterRangeBeanTemp : litePalFilterRangeList) {
            FilterRangeBean filterRange = new FilterRangeBean();
            filterRange.setRange(filterRangeBeanTemp.getRange());
            filterRange.setRange(filterRangeBeanTemp.isRange());
            filterRange.setName(filterRangeBeanTemp.getName());
            filterRange.setDoubleBeans(filterRangeBeanTemp.getDoubleBeans());
            filterRange.setId(filterRangeBeanTemp.getId());
            filterRange.setNameEn(filterRangeBeanTemp.getNameEn());
            filterRange.setNumFormat(filterRangeBeanTemp.getNumFormat());
            filterRange.setValType(filterRangeBeanTemp.getValType());
            filterRangeList.add(filterRange);
        }
        return filterRangeList;
    }

    /**
     * Builds one stored filter from a FilterBean, keeping its id and converting its ranges with
     * toLitePalRanges; null gives null.
     */
    private static LitePalFilterBean toLitePalFilter(FilterBean filterBeanTemp) {
        if (filterBeanTemp == null) return null;
        LitePalFilterBean filter = new LitePalFilterBean();
        filter.setFilterClass(filterBeanTemp.getFilterClass());
        filter.setLitePalFilterRange(toLitePalRanges(filterBeanTemp.getFilterRange()));
        filter.setId(filterBeanTemp.getId());
        filter.setName(filterBeanTemp.getName());
        filter.setNameEn(filterBeanTemp.getNameEn());
        filter.setType(filterBeanTemp.getType());
        return filter;
    }

    /**
     * Reverse of toFilterRanges for the range fields set below; null input gives null.
     */
    private static List<LitePalFilterRangeBean> toLitePalRanges(List<FilterRangeBean> filterRangeBeanList) {
        if (filterRangeBeanList == null) return null;
        List<LitePalFilterRangeBean> litePalFilterRangeList = new ArrayList<>(filterRangeBeanList.size());
        for (FilterRangeBean filterRangeBeanTemp : filterRangeBeanList) {
            LitePalFilterRangeBean filterRange = new LitePalFilterRangeBean();
            filterRange.setRange(filterRangeBeanTemp.getRange());
            filterRange.setRange(filterRangeBeanTemp.isRange());
            filterRange.setName(filterRangeBeanTemp.getName());
            filterRange.setId(filterRangeBeanTemp.getId());
            filterRange.setNameEn(filterRangeBeanTemp.getNameEn());
            filterRange.setNumFormat(filterRangeBeanTemp.getNumFormat());
            filterRange.setValType(filterRangeBeanTemp.getValType());
            litePalFilterRangeList.add(filterRange);
        }
        return litePalFilterRangeList;
    }

    /**
     * 从数据库中查找是否已经保存过 滤镜
     */
    public static FiltersBean loadFilters() {

        // Returns null both when no filter is stored and when anything during loading throws; the
        // exception is only printed. Otherwise every stored filter gets its ranges and values
        // loaded, then the whole list is wrapped in one FiltersBean.
        try {
            List<LitePalFilterBean> litePalFilterList = LitePal.findAll(LitePalFilterBean.class);
            if (litePalFilterList != null && litePalFilterList.size() > 0) {
                for (LitePalFilterBean filter : litePalFilterList) {
                    loadFilterDetails(filter);
                }
                FiltersBean filters = new FiltersBean();
                List<FilterBean> filterList = toFilterBeans(litePalFilterList);
                filters.setFilters(filterList);
                return filters;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * initialize stores the Context; getDatabase then opens the database at once, so its setup
     * happens here rather than on the first query.
     */
    public static void initDatabase(Context context) {
        LitePal.initialize(context);
        LitePal.getDatabase();
    }

    /**
     * 判断，当前数据库中是否包含这个滤镜
     */
    public static boolean containsFilter(FiltersBean filterGroupBean, FilterBean filterBean) {
        // Matching is by nameEn only and stops at the first hit. Example: stored names "a", null,
        // "b" and a filter named "b": the null is skipped, "a" is logged as a miss, and true is
        // returned. A null group, list, filter or filter name gives false.
        if (filterGroupBean == null || filterGroupBean.getFilters() == null || filterBean == null) {
            LogHelper.logTest("null");
            return false;
        }
        if (filterBean.getNameEn() == null) return false;
        for (FilterBean filter : filterGroupBean.getFilters()) {
            if (filter.getNameEn() == null) continue;
            if (filterBean.getNameEn().equals(filter.getNameEn())) {
                return true;
            }
            LogHelper.logTest("filter.getNameEn():" + filter.getNameEn());
        }
        return false;
    }

    //toLowerCase --》 小写英文
    private static void loadFilterDetails(LitePalFilterBean filter) {
        // The link column comes from the simple class name, for example LitePalFilterBean gives
        // "litepalfilterbean_id", so the query depends on the class name.
        String tableName1 = LitePalFilterBean.class.getSimpleName().toLowerCase();
        LogHelper.logTest("LitePalFilterBean start:" + filter.toString());
        List<LitePalFilterRangeBean> filterRangeList = LitePal.where(tableName1 + "_id=?", String.valueOf(filter.getId())).find(LitePalFilterRangeBean.class);
        // The range list is set even when empty or null, replacing whatever the filter held
        // before.
        filter.setLitePalFilterRange(filterRangeList);
        if (filterRangeList != null && filterRangeList.size() > 0) {
            String tableName2 = LitePalFilterRangeBean.class.getSimpleName().toLowerCase();
            for (LitePalFilterRangeBean temp : filterRangeList) {
                // One query per range, so a filter with three ranges costs four queries in all.
                List<DoubleBean> doubleBeanList = LitePal.where(tableName2 + "_id=?", String.valueOf(temp.getId())).find(DoubleBean.class);
                temp.setDoubleBeans(doubleBeanList);
            }
        }
        LogHelper.logTest("LitePalFilterBean end:" + filter.toString());
    }

    public static void saveFilter(FilterBean srcFilterBean) {
        // A null filter is ignored. The filter is converted to its stored form, its ranges and any
        // DoubleBeans they hold are saved first, and the filter itself is saved last with its
        // range list attached.
        if (srcFilterBean == null) return;
        LogHelper.logTest("save name:" + srcFilterBean.getNameEn());
        LitePalFilterBean filter = toLitePalFilter(srcFilterBean);
        List<LitePalFilterRangeBean> filterRangeList = filter.getLitePalFilterRange();
        if (filterRangeList != null) {
            for (LitePalFilterRangeBean rangeTemp : filterRangeList) {
                List<DoubleBean> doubleBeanList = rangeTemp.getDoubleBeans();
                if (doubleBeanList != null) {
                    LitePal.saveAll(doubleBeanList);
                }
            }
            LitePal.saveAll(filterRangeList);
        }
        // A failed save is only logged; the caller gets no signal.
        boolean isSave = filter.save();
        LogHelper.logTest("save name:" + filter.getNameEn() + "  isSave：" + isSave);
    }
}
