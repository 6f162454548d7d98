/*
 * Wraps a nested data object of boolean bind flags for several account types, alongside a mobile
 * string and a miOpenid string.
 */
package com.ralsato.account.moudle;

public class BindStatusModel extends BaseModel {
	public DataBean data;

	public static class DataBean {
		public boolean isBindMobile;
		public String mobile;
		public boolean isBindWechat;
		public boolean isBindQQ;
		public boolean isBindXiaomi;
		public String miOpenid;
		public boolean isBindHuawei;
	}
}
