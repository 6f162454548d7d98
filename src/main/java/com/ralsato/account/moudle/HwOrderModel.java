/*
 * Wraps a nested data object holding the orderNo and outTradeNo strings.
 */
package com.ralsato.account.moudle;

public class HwOrderModel extends BaseModel {
    public DataBean data;

    public static class DataBean {
        public String orderNo;
        public String outTradeNo;
    }
}
