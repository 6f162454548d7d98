/*
 * A font record stored through LitePal, holding a name, an English flag, a source file path, a
 * save-type code and two preview image paths, while the Typeface object lives only in memory.
 * Every setter returns the bean itself so calls can be chained, and create() fills in the system
 * default font in one call. getImage1() derives a PNG path from the file path for network fonts
 * when none was set.
 */
package com.ralsato.material.bean.text;

import android.graphics.Typeface;

import androidx.annotation.NonNull;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class FontBean extends LitePalSupport implements Cloneable {

    private String  name;     // 文字名称
    private boolean isEn;
    private String  file;     // 原文件地址
    /**
     * Excluded from the LitePal table by ignore and from Java serialization by transient, so a
     * bean read back from storage has a null typeface until setTypeface is called again.
     */
    @Column(ignore = true)
    private transient Typeface typeface; //  直接保存在内存中

    /**
     * Holds one of the FontsBean.FontSaveType codes, NET 0, SYSTEM 1, ASSEST 2 or SD 3; getImage1
     * depends on it being NET.
     */
    private int fontSaveType; // 在本地数据库时文件类型,见[FontSaveType]
    private String image;
    private String image1;

    /**
     * Turns this bean into the built-in default font: the file field gets a label string rather
     * than a real path, the type becomes SYSTEM, and Typeface.DEFAULT is attached directly.
     */
    public FontBean create() {
        setFile("Typeface.DEFAULT");
        setFontSaveType(FontsBean.FontSaveType.SYSTEM);
        setTypeface(Typeface.DEFAULT);
        return this;
    }

    public String getFile() {
        return file;
    }

    public int getFontSaveType() {
        return fontSaveType;
    }

    public String getImage() {
        return image;
    }

    /**
     * Lazily derives and caches a preview path for network fonts by swapping the extension, e.g.
     * "fonts/kai.ttf" gives "fonts/kai.png"; if the path has no dot, starts with one, or the type
     * is not NET, it stays null and is computed again on the next call.
     */
    public String getImage1() {
        if (image1 == null) {
            String file = getFile();
            if (file != null&&getFontSaveType()==FontsBean.FontSaveType.NET) {
                int i = file.lastIndexOf('.');
                if (i > 0) {
                    image1 = file.substring(0, i) + ".png";
                }
            }
        }
        return image1;
    }

    public String getName() {
        return name;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public boolean isEn() {
        return isEn;
    }

    public FontBean setEn(boolean en) {
        isEn = en;
        return this;
    }

    public FontBean setFile(String file) {
        this.file = file;
        return this;
    }

    public FontBean setFontSaveType(int fontSaveType) {
        this.fontSaveType = fontSaveType;
        return this;
    }

    public FontBean setImage(String image) {
        this.image = image;
        return this;
    }

    public FontBean setImage1(String image1) {
        this.image1 = image1;
        return this;
    }

    public FontBean setName(String name) {
        this.name = name;
        return this;
    }

    public FontBean setTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        return "FontBean{" +
                "file='" + file + '\'' +
                '}';
    }

    @Override
    @NonNull
    public FontBean clone() throws CloneNotSupportedException {
        // super.clone copies every field by reference, so the clone and this bean share one
        // Typeface instance.
        FontBean clone = (FontBean) super.clone();
        if (this.typeface != null) {
            clone.setTypeface(this.typeface);
        }
        return clone;
    }
}
