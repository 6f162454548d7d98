/*
 * Plain holder of a head URI string and a list of strings. SkyBean keeps one of these per language
 * and picks between them.
 */
package com.ralsato.material.bean;

import java.util.List;

public class MaterialItemBean {
    private String headUri;
    private List<String> list;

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
