/*
 * Holds an update date string and a list of MaskTranslateBean entries. The field is named
 * translation, while its accessors use the plural getTranslations and setTranslations.
 */
package com.ralsato.material.bean;

import java.util.List;

public class MaskBean {
    public String updateDate;

    public List<MaskTranslateBean> translation;

    public List<MaskTranslateBean> getTranslations() {
        return translation;
    }

    public void setTranslations(List<MaskTranslateBean> translations) {
        this.translation = translations;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
