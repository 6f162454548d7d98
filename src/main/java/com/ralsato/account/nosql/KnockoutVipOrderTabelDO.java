/*
 * DynamoDB mapper item for a VIP purchase-record table, with one row per order id and associateId
 * indexed so all orders for one associated id can be queried. Price is a Double and purchase time
 * is a string.
 */
package com.ralsato.account.nosql;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBIndexHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

/**
 * vip充值记录表
 */
@DynamoDBTable(tableName = "knockoutandroid-mobilehub-417936383-KnockoutVipOrderTabel")

public class KnockoutVipOrderTabelDO {
    private String _orderId;
    private Double _purchasePrice;
    private String _associateId;
    private String _productNo;
    private String _purchaseTime;

    /**
     * orderId is the hash key, so saving with an existing order id writes to that same row.
     */
    @DynamoDBHashKey(attributeName = "orderId")
    @DynamoDBAttribute(attributeName = "orderId")
    public String getOrderId() {
        return _orderId;
    }

    public void setOrderId(final String _orderId) {
        this._orderId = _orderId;
    }
    /**
     * The attribute name is exactly the quoted text, leading space included, so any other reader
     * of the table must use that spelling to find the price.
     */
    @DynamoDBAttribute(attributeName = " purchase_price")
    public Double getPurchasePrice() {
        return _purchasePrice;
    }

    public void setPurchasePrice(final Double _purchasePrice) {
        this._purchasePrice = _purchasePrice;
    }
    /**
     * associateId is the hash key of associateId-index; unlike orderId, one value can match many
     * rows.
     */
    @DynamoDBIndexHashKey(attributeName = "associateId", globalSecondaryIndexName = "associateId-index")
    @DynamoDBAttribute(attributeName = "associateId")
    public String getAssociateId() {
        return _associateId;
    }

    public void setAssociateId(final String _associateId) {
        this._associateId = _associateId;
    }
    @DynamoDBAttribute(attributeName = "productNo")
    public String getProductNo() {
        return _productNo;
    }

    public void setProductNo(final String _productNo) {
        this._productNo = _productNo;
    }
    @DynamoDBAttribute(attributeName = "purchase_time")
    public String getPurchaseTime() {
        return _purchaseTime;
    }

    public void setPurchaseTime(final String _purchaseTime) {
        this._purchaseTime = _purchaseTime;
    }

    @Override
    public String toString() {
        // Each field starts on its own line, and null values print as null.
        return "KnockoutVipOrderTabelDO{" +
                "\n_orderId='" + _orderId + '\'' +
                "\n, _purchasePrice=" + _purchasePrice +
                "\n, _associateId='" + _associateId + '\'' +
                "\n, _productNo='" + _productNo + '\'' +
                "\n, _purchaseTime='" + _purchaseTime + '\'' +
                '}';
    }
}
