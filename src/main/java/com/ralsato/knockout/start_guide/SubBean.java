/*
 * Holds one subscription or price option for display: titles, a price string, tag texts, a product
 * id and type, and a numeric price. Every field is set only through setters or the five-argument
 * constructor, so any field a caller never sets keeps Java's default: null for strings, 0 for the
 * product type, 0.0 for the price value and false for both flags. Nothing checks the fields
 * against each other: the price string and the numeric priceValue are stored separately, and
 * isFree is not derived from either.
 */
package com.ralsato.knockout.start_guide;

public class SubBean {

    /**
     * Stored and returned as given; nothing in this class changes it.
     */
    private boolean isShow;
    private int product_type;
    private String product_id;
    private String sub_title;
    private String sub_title1;
    /**
     * Kept as text, separately from priceValue; neither is computed from the other.
     */
    private String sub_price;
    private String free_tag;
    private String price_tag;
    private String price_tag1;

    private boolean isFree; //免费的类型
    /**
     * Stays 0.0 unless setPriceValue is called, because neither constructor assigns it.
     */
    private double priceValue;

    public String getFreeTag() {
        return free_tag;
    }

    public double getPriceValue() {
        return priceValue;
    }

    public String getPriceTag() {
        return price_tag;
    }

    public String getPriceTag1() {
        return price_tag1;
    }

    public String getProductId() {
        return product_id;
    }

    public int getProductType() {
        return product_type;
    }

    public String getSubPrice() {
        return sub_price;
    }

    public String getSubTitle() {
        return sub_title;
    }

    public String getSubTitle1() {
        return sub_title1;
    }

    public boolean isFree() {
        return isFree;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public void setFreeTag(String freeTag) {
        this.free_tag = freeTag;
    }

    public void setPriceValue(double priceValue) {
        this.priceValue = priceValue;
    }

    public void setPriceTag(String priceTag) {
        this.price_tag = priceTag;
    }

    public void setPriceTag1(String priceTag1) {
        this.price_tag1 = priceTag1;
    }

    public void setProductId(String product_id) {
        this.product_id = product_id;
    }

    public void setProductType(int product_type) {
        this.product_type = product_type;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setSubPrice(String sub_price) {
        this.sub_price = sub_price;
    }

    public void setSubTitle(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setSubTitle1(String sub_title1) {
        this.sub_title1 = sub_title1;
    }

    @Override
    public String toString() {
        // Puts each field after the first on its own line, so the result spans several lines when
        // logged.
        return "SubBean{" +
                "isShow=" + isShow +
                ",\n product_type=" + product_type +
                ",\n product_id='" + product_id + '\'' +
                ",\n sub_title='" + sub_title + '\'' +
                ",\n sub_title1='" + sub_title1 + '\'' +
                ",\n sub_price='" + sub_price + '\'' +
                ",\n free_tag='" + free_tag + '\'' +
                ",\n price_tag='" + price_tag + '\'' +
                ",\n price_tag1='" + price_tag1 + '\'' +
                ",\n isFree=" + isFree +
                ",\n priceValue=" + priceValue +
                '}';
    }

    /**
     * Sets only the title, the price text, the free tag, the price tag and the free flag;
     * product_id, sub_title1, price_tag1 and priceValue stay null or 0.0, and isShow stays false.
     */
    public SubBean(String sub_title, String sub_price, String free_tag, String price_tag, boolean isFree) {
        this.sub_title = sub_title;
        this.sub_price = sub_price;
        this.free_tag = free_tag;
        this.price_tag = price_tag;
        this.isFree = isFree;
    }

    /**
     * Leaves every field at its default so that the setters fill it in.
     */
    public SubBean() {

    }

}
