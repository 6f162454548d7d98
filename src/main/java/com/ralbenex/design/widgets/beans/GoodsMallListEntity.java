/*
 * Holds two lists of MallEntity items, list and listCH, which start empty under the no-arg
 * constructor or take whatever lists a caller passes. Each MallEntity pairs a name with an int
 * cate.
 */
package com.ralbenex.design.widgets.beans;

import java.util.ArrayList;
import java.util.List;

public class GoodsMallListEntity {

    /**
     * Both lists start empty here, so getters return a usable list until a setter or the other
     * constructor passes null.
     */
    public GoodsMallListEntity() {
        this.list = new ArrayList<>();
        this.listCH = new ArrayList<>();
    }

    private List<MallEntity> list;

    private List<MallEntity> listCH;

    public List<MallEntity> getList() {
        return list;
    }

    public List<MallEntity> getListCH() {
        return listCH;
    }

    public void setList(List<MallEntity> list) {
        this.list = list;
    }

    public void setListCH(List<MallEntity> listCH) {
        this.listCH = listCH;
    }

    /**
     * Keeps the caller's list references as they are, so later changes to those lists show through
     * this object.
     */
    public GoodsMallListEntity(List<MallEntity> list, List<MallEntity> listCH) {
        this.list = list;
        this.listCH = listCH;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing GoodsMallListEntity to create
     * it.
     */
    public class MallEntity {
        private String name;

        private int cate;

        /**
         * Defaults to an empty name and cate -1 instead of null and 0.
         */
        public MallEntity() {
            this.name = "";
            this.cate = -1;

        }

        public int getCate() {
            return cate;
        }

        public String getName() {
            return name;
        }

        public void setCate(int cate) {
            this.cate = cate;
        }

        public void setName(String name) {
            this.name = name;
        }

        public MallEntity(String name, int cate) {
            this.name = name;
            this.cate = cate;
        }

    }
}
