/*
 * Wraps a list of product entries, each with type, price, period and display fields plus an
 * optional Discount. Discount stores its flag as an int, and getIsDiscount turns it into a
 * boolean.
 */
package com.ralsato.account.moudle;

import java.util.List;

public class LoginStatusListModel extends BaseModel {

    public List<DataBean> data;

    public static class DataBean {
        public String subject;
        public String productId;
        public int productType;
        public int vipType;

        /**
         * Lists thirteen fields but not isShow or subGroup; discount prints as null or through
         * Object's default toString, since Discount declares none.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                "vipType=" + vipType +
                ", month=" + month +
                ", title='" + title + '\'' +
                ", cost=" + cost +
                ", pid='" + pid + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", subject='" + subject + '\'' +
                ", vip_type=" + vip_type +
                ", productId='" + productId + '\'' +
                ", priceType=" + priceType +
                ", discount=" + discount +
                ", price=" + price +
                ", productType=" + productType +
                '}';
        }

        public int priceType;
        public double price;
        public String title;
        public int month;
        public String subtitle;
        public int isShow;
        public double cost;
        public String pid;
        public int vip_type;
        public Discount discount;
        // 订阅商品分组
        public String subGroup;
    }

    public static class Discount {

        public int discountPeriod;
        public int discountPeriodType;
        public String endTime;
        public int isDiscount;
        public String name;
        public double price;
        public String startTime;

        /**
         * Only the value 1 counts as a discount; 0, 2 or -1 all give false.
         */
        public boolean getIsDiscount() {
            return isDiscount == 1;
        }
    }
}
