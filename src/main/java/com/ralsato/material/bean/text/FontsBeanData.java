/*
 * Holds two FontBean lists, EnFonts and Fonts; @Keep stops code shrinking from removing or
 * renaming the class and its capitalized fields.
 */
package com.ralsato.material.bean.text;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class FontsBeanData {
    private List<FontBean> EnFonts;
    private List<FontBean> Fonts;

    public List<FontBean> getEnFonts() {
        return EnFonts;
    }

    public List<FontBean> getFonts() {
        return Fonts;
    }

    public void setEnFonts(List<FontBean> enFonts) {
        EnFonts = enFonts;
    }

    public void setFonts(List<FontBean> fonts) {
        Fonts = fonts;
    }
}
