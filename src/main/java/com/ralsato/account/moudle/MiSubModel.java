package com.ralsato.account.moudle;

/**
 * "data": {
 * "orderNo": "string",
 * "productId": "string",
 * "outTradeNo": "string"
 * }
 */
public class MiSubModel extends BaseModel {

    public DataBean data;

    /**
     * Fields map one to one onto the JSON shape above; absent keys leave them null.
     */
    public static class DataBean {
        public String orderNo;
        public String productId;
        public String outTradeNo;
    }
}
