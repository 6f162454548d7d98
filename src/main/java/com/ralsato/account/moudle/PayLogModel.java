/*
 * Wraps a list of payment records; payAmount is a double while payFee, the times and vipType stay
 * strings, and deductType is an int.
 */
package com.ralsato.account.moudle;

import java.util.List;

public class PayLogModel extends BaseModel {

    public List<DataBean> data;

    public static class DataBean {

        public String orderNo;
        public String orderStatus;
        public double payAmount;
        public String payFee;
        public String payType;
        public String payTime;
        public String validTime;
        public String productId;
        public String vipType;
        public String createTime;
        public String vipPubTime;
        public int deductType;
    }
}
