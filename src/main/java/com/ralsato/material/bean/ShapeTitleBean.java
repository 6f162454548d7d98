/*
 * Shape category title with public string fields: an image class, names in five languages and an
 * index. The index is kept as a string, so using it as a number needs parsing, and text comparison
 * would put "10" before "9". No method here selects a language.
 */
package com.ralsato.material.bean;

@SuppressWarnings("all")
public class ShapeTitleBean {
    public String imageclass;
    public String ch;
    public String en;
    public String ru;
    public String th;
    public String ar;
    public String index;

    public String getAr() {
        return ar;
    }

    public String getCh() {
        return ch;
    }

    public String getEn() {
        return en;
    }

    public String getImageclass() {
        return imageclass;
    }

    public String getIndex() {
        return index;
    }

    public String getRu() {
        return ru;
    }

    public String getTh() {
        return th;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setImageclass(String imageclass) {
        this.imageclass = imageclass;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setRu(String ru) {
        this.ru = ru;
    }

    public void setTh(String th) {
        this.th = th;
    }
}
