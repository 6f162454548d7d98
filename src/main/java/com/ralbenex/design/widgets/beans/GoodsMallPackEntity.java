/*
 * Pairs a string big with an int cate as a simple bean.
 */
package com.ralbenex.design.widgets.beans;

public class GoodsMallPackEntity {

    /**
     * Leaves big null and cate 0 until set.
     */
    public GoodsMallPackEntity() {
    }

    private String big;

    private int cate;

    public String getBig() {
        return big;
    }

    public int getCate() {
        return cate;
    }

    public void setBig(String big) {
        this.big = big;
    }

    public void setCate(int cate) {
        this.cate = cate;
    }

    public GoodsMallPackEntity(String big, int cate) {
        this.big = big;
        this.cate = cate;
    }
}
