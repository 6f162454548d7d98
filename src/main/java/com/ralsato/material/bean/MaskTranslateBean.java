/*
 * Holds one translatable entry: a key plus one string per language field (ar, ch, en, it, ja, ru,
 * th). No method here picks a language. Callers read the field they need, and any field not filled
 * stays null.
 */
package com.ralsato.material.bean;

public class MaskTranslateBean {
    public String ar;
    public String ch;
    public String en;
    public String it;
    public String ja;
    /**
     * Stored alongside the translations; this class does not use it for any lookup.
     */
    public String key;
    public String ru;
    public String th;

    public String getAr() {
        return ar;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    public String getCh() {
        return ch;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getIt() {
        return it;
    }

    public void setIt(String it) {
        this.it = it;
    }

    public String getJa() {
        return ja;
    }

    public void setJa(String ja) {
        this.ja = ja;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getRu() {
        return ru;
    }

    public void setRu(String ru) {
        this.ru = ru;
    }

    public String getTh() {
        return th;
    }

    public void setTh(String th) {
        this.th = th;
    }
}
