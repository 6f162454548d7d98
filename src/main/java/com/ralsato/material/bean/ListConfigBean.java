/*
 * Plain holder that pairs a head URI string with a list of strings and an int limit.
 */
package com.ralsato.material.bean;

import java.util.List;

public class ListConfigBean {
    private String headUri;
    private List<String> list;
    /**
     * Stays -1 until setLimit is called, so -1 means no limit has been given.
     */
    private int limit=-1;//数据的限制量

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getHeadUri() {
        return headUri;
    }

    public List<String> getList() {
        return list;
    }

    public void setHeadUri(String headUri) {
        this.headUri = headUri;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
