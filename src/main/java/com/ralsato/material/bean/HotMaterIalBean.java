/*
 * Holds a list of hot background strings in the capitalized field HotBackground, with a plain
 * getter and setter.
 */
package com.ralsato.material.bean;

import java.util.List;

/**
 * 热门背景实体
 */
public class HotMaterIalBean {
    private List<String> HotBackground;

    public List<String> getHotBackground() {
        return HotBackground;
    }

    public void setHotBackground(List<String> hotBackground) {
        HotBackground = hotBackground;
    }

}
