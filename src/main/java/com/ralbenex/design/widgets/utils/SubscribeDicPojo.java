/*
 * Holds a root URL string and two SubSticker lists, one named for stickers and one for backs, as a
 * plain mutable data object with getters, setters and a toString.
 */
package com.ralbenex.design.widgets.utils;

import com.ralbenex.design.widgets.beans.SubSticker;

import java.util.ArrayList;
import java.util.List;

public class SubscribeDicPojo {
    private String rootUrl;
    private List<SubSticker> subSticker;
    private List<SubSticker> subBack;

    /**
     * Starts with an empty string and empty ArrayLists, so the getters return non-null values
     * until a setter or the three-argument constructor stores null.
     */
    public SubscribeDicPojo() {
        this.rootUrl = "";
        this.subSticker = new ArrayList<>();
        this.subBack = new ArrayList<>();
    }

    public String getRootUrl() {
        return rootUrl;
    }

    public List<SubSticker> getSubBack() {
        return subBack;
    }

    public List<SubSticker> getSubSticker() {
        return subSticker;
    }

    public void setRootUrl(String rootUrl) {
        this.rootUrl = rootUrl;
    }

    public void setSubBack(List<SubSticker> subBack) {
        this.subBack = subBack;
    }

    public void setSubSticker(List<SubSticker> subSticker) {
        this.subSticker = subSticker;
    }

    @Override
    public String toString() {
        return "SubscribeDicPojo{" +
                "rootUrl='" + rootUrl + '\'' +
                ", subSticker=" + subSticker +
                ", subBack=" + subBack +
                '}';
    }

    /**
     * Keeps the given list references without copying, so later changes made through those lists
     * show up in the getters.
     */
    public SubscribeDicPojo(String rootUrl, List<SubSticker> subSticker, List<SubSticker> subBack) {
        this.rootUrl = rootUrl;
        this.subSticker = subSticker;
        this.subBack = subBack;
    }
}
