/*
 * Maps a flat payment-parameter object read through Gson; every field is a string, timestamp
 * included, and toString prints all seven.
 */
package com.ralsato.account.moudle;

import com.google.gson.annotations.SerializedName;

public class WxPayModel extends BaseModel {
	public String sign;
	public String noncestr;
	public String prepayid;
	public String partnerid;
	public String appid;
	@SerializedName("package")
	public String packageX;
	public String timestamp;

    @Override
    public String toString() {
        return "WxPayModel{" +
                "sign='" + sign + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", appid='" + appid + '\'' +
                ", packageX='" + packageX + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }
}
