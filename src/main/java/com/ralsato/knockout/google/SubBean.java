/*
 * Holds the display data for one subscription option: product id, a type code, a price label, two
 * titles, two formatted tags and two flags, plus a numeric price. It is a mutable bean with no
 * validation, filled through setters and read back through getters; BillingManager builds these
 * from hard-coded tables or from store SKU details.
 */
package com.ralsato.knockout.google;

public class SubBean {
    private boolean isShow;
    /**
     * Receives BillingManager's PAY_TYPE value for the SKU, or 0 for an unrecognised id, so it can
     * be passed back to startPurchase.
     */
    private int product_type;
    private String product_id;
    private String sub_title;
    private String sub_title1;
    /**
     * A formatted display string such as US$5.49, not a number; getPrice and setPrice read and
     * write this field.
     */
    private String sub_price;
    private String free_tag;
    private String price_tag;
    private String price_tag1;
    private boolean isFree;
    /**
     * Separate from sub_price and stays 0 unless setPriceValue is called, which BillingManager's
     * bean builders do not do.
     */
    private double priceValue;

    public SubBean() {
    }

    /**
     * Leaves product id, type, second subtitle, price_tag1, isShow and priceValue at their
     * defaults of null, 0 and false.
     */
    public SubBean(String sub_title, String sub_price, String free_tag, String price_tag, boolean isFree) {
        this.sub_title = sub_title;
        this.sub_price = sub_price;
        this.free_tag = free_tag;
        this.price_tag = price_tag;
        this.isFree = isFree;
    }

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

    public String getPrice() {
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

    public void setFreeTag(String free_tag) {
        this.free_tag = free_tag;
    }

    public void setPriceValue(double priceValue) {
        this.priceValue = priceValue;
    }

    public void setPriceTag(String price_tag) {
        this.price_tag = price_tag;
    }

    public void setPriceTag1(String price_tag1) {
        this.price_tag1 = price_tag1;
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

    public void setPrice(String subPrice) {
        this.sub_price = subPrice;
    }

    public void setSubTitle(String subTitle) {
        this.sub_title = subTitle;
    }

    public void setSubTitle1(String subTitle1) {
        this.sub_title1 = subTitle1;
    }

    @Override
    public String toString() {
        // Each field goes on its own line; BillingManager logs a whole bean list through this when
        // store details arrive.
        return "SubBean{" +
                "isShow=" + isShow + ",\n" +
                " product_type=" + product_type + ",\n" +
                " product_id='" + product_id + '\'' + ",\n" +
                " sub_title='" + sub_title + '\'' + ",\n" +
                " sub_title1='" + sub_title1 + '\'' + ",\n" +
                " sub_price='" + sub_price + '\'' + ",\n" +
                " free_tag='" + free_tag + '\'' + ",\n" +
                " price_tag='" + price_tag + '\'' + ",\n" +
                " price_tag1='" + price_tag1 + '\'' + ",\n" +
                " isFree=" + isFree + ",\n" +
                " priceValue=" + priceValue +
                '}';
    }
}
