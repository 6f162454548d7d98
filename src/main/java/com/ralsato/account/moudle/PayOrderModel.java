/*
 * Wraps a nested data object with orderNo, payInfo and outTradeNo strings.
 */
package com.ralsato.account.moudle;

public class PayOrderModel extends BaseModel {
	public DataBean data;

	public static class DataBean {
		@Override
		public String toString() {
			return "DataBean{" +
				"orderNo='" + orderNo + '\'' +
				", payInfo='" + payInfo + '\'' +
				", outTradeNo='" + outTradeNo + '\'' +
				'}';
		}

		public String orderNo;
		public String payInfo;
		public String outTradeNo;
	}

    /**
     * Embeds DataBean's toString, giving PayOrderModel{data=DataBean{orderNo='…', payInfo='…',
     * outTradeNo='…'}}, or data=null when absent.
     */
    @Override
    public String toString() {
        return "PayOrderModel{" +
                "data=" + data +
                '}';
    }
}
