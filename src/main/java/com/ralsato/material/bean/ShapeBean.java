/*
 * Shape library model with public fields: creation and modification strings, a list of
 * ShapeTitleBean titles, and a map from string keys to lists of strings. Fields can be read
 * directly or through the getters, which return the stored references.
 */
package com.ralsato.material.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShapeBean {
    public String create;
    public String ModifyDate;
    public ArrayList<ShapeTitleBean> ShapeTittle;
    /**
     * A HashMap, so get on an unknown key returns null.
     */
    public HashMap<String, List<String>> ShapeLib;

    public String getCreate() {
        return create;
    }

    public String getModifyDate() {
        return ModifyDate;
    }

    public HashMap<String, List<String>> getShapeLib() {
        return ShapeLib;
    }

    public ArrayList<ShapeTitleBean> getShapeTittle() {
        return ShapeTittle;
    }

    public void setCreate(String create) {
        this.create = create;
    }

    public void setModifyDate(String modifyDate) {
        ModifyDate = modifyDate;
    }

    public void setShapeLib(HashMap<String, List<String>> shapeLib) {
        ShapeLib = shapeLib;
    }

    public void setShapeTittle(ArrayList<ShapeTitleBean> shapeTittle) {
        ShapeTittle = shapeTittle;
    }
}
