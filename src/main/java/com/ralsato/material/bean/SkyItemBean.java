/*
 * Holds one head URI string and two string lists, list and freeList, as plain mutable state; each
 * getter returns the stored reference, so a caller that changes a returned list changes this bean
 * too.
 */
package com.ralsato.material.bean;

import java.util.List;

public class SkyItemBean {
    private String headUri;
    private List<String> list;

    private List<String> freeList;

    public List<String> getFreeList() {
        return freeList;
    }

    public String getHeadUri() {
        return headUri;
    }

    public List<String> getList() {
        return list;
    }

    public void setFreeList(List<String> freeList) {
        this.freeList = freeList;
    }

    public void setHeadUri(String headUri) {
        this.headUri = headUri;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
