/*
 * Describes a sticker category with English and Chinese names, a background image URL and its
 * Chinese counterpart, a category icon and a header image URL. Some fields have two getters that
 * return the same value.
 */
package com.ralbenex.design.widgets.beans;

public class SubSticker {

    /**
     * backImgUrlCH comes last, not next to backImgUrl, so positional callers must keep this order.
     */
    public SubSticker(String nameEN,String nameCH, String backImgUrl, String cateIcon, String headerImgUrl, String backImgUrlCH) {
        this.nameEN = nameEN;
        this.nameCH = nameCH;
        this.backImgUrl = backImgUrl;
        this.cateIcon = cateIcon;
        // Assigns the capitalized field HeaderImgUrl, which its getter and setter also use.
        HeaderImgUrl = headerImgUrl;
        this.backImgUrlCH = backImgUrlCH;
    }

    private String nameEN;

    private String nameCH;

    private String backImgUrl;

    private String cateIcon;

    private String HeaderImgUrl;

    /**
     * 翻译图Url
     */
    private String backImgUrlCH;


    /**
     * Returns nameEN, the same value as getNameEN.
     */
    public String getName() {
        return nameEN;
    }

    public String getNameCH() {
        return nameCH;
    }

    /**
     * Returns backImgUrl, the same value as getBackImgUrl.
     */
    public String getBackImage() {
        return backImgUrl;
    }


    public String getBackImgUrl() {
        return backImgUrl;
    }

    public String getBackImgUrlCH() {
        return backImgUrlCH;
    }

    public String getCateIcon() {
        return cateIcon;
    }

    public String getHeaderImgUrl() {
        return HeaderImgUrl;
    }

    public String getNameEN() {
        return nameEN;
    }

    public void setBackImgUrl(String backImgUrl) {
        this.backImgUrl = backImgUrl;
    }

    public void setBackImgUrlCH(String backImgUrlCH) {
        this.backImgUrlCH = backImgUrlCH;
    }

    public void setCateIcon(String cateIcon) {
        this.cateIcon = cateIcon;
    }

    public void setHeaderImgUrl(String headerImgUrl) {
        HeaderImgUrl = headerImgUrl;
    }

    public void setNameCH(String nameCH) {
        this.nameCH = nameCH;
    }

    public void setNameEN(String nameEN) {
        this.nameEN = nameEN;
    }



    /**
     * Prints all six fields, with null fields showing as the text null.
     */
    @Override
    public String toString() {
        return "SubSticker{" +
                "nameEN='" + nameEN + '\'' +
                ", nameCH='" + nameCH + '\'' +
                ", backImgUrl='" + backImgUrl + '\'' +
                ", cateIcon='" + cateIcon + '\'' +
                ", HeaderImgUrl='" + HeaderImgUrl + '\'' +
                ", backImgUrlCH='" + backImgUrlCH + '\'' +
                '}';
    }

    /**
     * Leaves every field null.
     */
    public SubSticker() {
    }
}
