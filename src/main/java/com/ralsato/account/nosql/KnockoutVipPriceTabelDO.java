/*
 * DynamoDB mapper item for a VIP price table keyed by id. Each row holds one plan's length in
 * days, its current and old price, and display texts in two language variants, where each text
 * field has a matching En field. Three fields, priceType, priceStr and freeDay, carry no attribute
 * annotation and have plain accessors beside the mapped ones.
 */
package com.ralsato.account.nosql;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

/**
 * 会员文案表
 */
@DynamoDBTable(tableName = "knockoutandroid-mobilehub-417936383-KnockoutVipPriceTabel")

public class KnockoutVipPriceTabelDO {
    private String _id;
    private String _centerLabel;
    private String _centerLabelEn;
    /**
     * The day count is a Double, so 30 days is held as 30.0.
     */
    private Double _day;
    private String _label;
    private String _labelEn;
    private String _lowerLabel;
    private String _lowerLabelEn;
    /**
     * Old and current price are both Double; nothing here checks that the old price is the higher
     * one.
     */
    private Double _oldPrice;
    private Double _price;
    private String _title;
    private String _titleEn;

    /**
     * A primitive int, so it is 0 until set and can never be null.
     */
    private int priceType;


    /**
     * priceStr is a String kept apart from the Double price; nothing in this class derives one
     * from the other.
     */
    private String priceStr;

    /**
     * 免费时长
     */
    private String freeDay;

    /**
     * The mapper needs this no-argument constructor to create rows before it applies the setters.
     */
    public KnockoutVipPriceTabelDO() {
    }

    /**
     * Leaves both center labels, priceType, priceStr and freeDay unset, so they start as null or
     * 0.
     */
    public KnockoutVipPriceTabelDO(String _id, Double _day, String _label, String _labelEn, String _lowerLabel, String _lowerLabelEn, Double _oldPrice, Double _price, String _title, String _titleEn) {
        this._id = _id;
        this._day = _day;
        this._label = _label;
        this._labelEn = _labelEn;
        this._lowerLabel = _lowerLabel;
        this._lowerLabelEn = _lowerLabelEn;
        this._oldPrice = _oldPrice;
        this._price = _price;
        this._title = _title;
        this._titleEn = _titleEn;
    }

    @DynamoDBAttribute(attributeName = "center_label")
    public String getCenterLabel() {
        return _centerLabel;
    }

    public void setCenterLabel(final String _centerLabel) {
        this._centerLabel = _centerLabel;
    }

    @DynamoDBAttribute(attributeName = "center_label_en")
    public String getCenterLabelEn() {
        return _centerLabelEn;
    }

    public void setCenterLabelEn(final String _centerLabelEn) {
        this._centerLabelEn = _centerLabelEn;
    }

    @DynamoDBAttribute(attributeName = "day")
    public Double getDay() {
        return _day;
    }

    public void setDay(final Double _day) {
        this._day = _day;
    }

    /**
     * freeDay is a String, so the free period is held as text rather than as a number.
     */
    public String getFreeDay() {
        return freeDay;
    }

    public void setFreeDay(String freeDay) {
        this.freeDay = freeDay;
    }

    /**
     * id is the hash key, so each id names one price row.
     */
    @DynamoDBHashKey(attributeName = "id")
    @DynamoDBAttribute(attributeName = "id")
    public String getId() {
        return _id;
    }

    public void setId(final String _id) {
        this._id = _id;
    }

    @DynamoDBAttribute(attributeName = "label")
    public String getLabel() {
        return _label;
    }

    public void setLabel(final String _label) {
        this._label = _label;
    }

    /**
     * Each En getter maps to its own column ending in _en, so the two language texts are stored
     * and read independently.
     */
    @DynamoDBAttribute(attributeName = "label_en")
    public String getLabelEn() {
        return _labelEn;
    }

    public void setLabelEn(final String _labelEn) {
        this._labelEn = _labelEn;
    }

    @DynamoDBAttribute(attributeName = "lower_label")
    public String getLowerLabel() {
        return _lowerLabel;
    }


    public void setLowerLabel(final String _lowerLabel) {
        this._lowerLabel = _lowerLabel;
    }

    @DynamoDBAttribute(attributeName = "lower_label_en")
    public String getLowerLabelEn() {
        return _lowerLabelEn;
    }

    public void setLowerLabelEn(final String _lowerLabelEn) {
        this._lowerLabelEn = _lowerLabelEn;
    }

    /**
     * Prices pass through the getter and setter unchanged; no rounding or currency handling
     * happens here.
     */
    @DynamoDBAttribute(attributeName = "old_price")
    public Double getOldPrice() {
        return _oldPrice;
    }

    public void setOldPrice(final Double _oldPrice) {
        this._oldPrice = _oldPrice;
    }

    @DynamoDBAttribute(attributeName = "price")
    public Double getPrice() {
        return _price;
    }

    public void setPrice(final Double _price) {
        this._price = _price;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    @DynamoDBAttribute(attributeName = "title")
    public String getTitle() {
        return _title;
    }

    public void setTitle(final String _title) {
        this._title = _title;
    }

    @DynamoDBAttribute(attributeName = "title_en")
    public String getTitleEn() {
        return _titleEn;
    }

    public void setTitleEn(final String _titleEn) {
        this._titleEn = _titleEn;
    }

    @Override
    public String toString() {
        // Lists every field on one line, including the unannotated ones.
        return "KnockoutVipPriceTabelDO{" +
                "_id='" + _id + '\'' +
                ", _centerLabel='" + _centerLabel + '\'' +
                ", _centerLabelEn='" + _centerLabelEn + '\'' +
                ", _day=" + _day +
                ", _label='" + _label + '\'' +
                ", _labelEn='" + _labelEn + '\'' +
                ", _lowerLabel='" + _lowerLabel + '\'' +
                ", _lowerLabelEn='" + _lowerLabelEn + '\'' +
                ", _oldPrice=" + _oldPrice +
                ", _price=" + _price +
                ", _title='" + _title + '\'' +
                ", _titleEn='" + _titleEn + '\'' +
                ", priceType=" + priceType +
                ", priceStr='" + priceStr + '\'' +
                ", freeDay='" + freeDay + '\'' +
                '}';
    }
}
