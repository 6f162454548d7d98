/*
 * DynamoDB mapper item for a user-information table keyed by id, with userId also indexed so a
 * user can be found by that value. Besides profile fields, it holds a general vip flag, four
 * membership-type flags, and start and end times stored as strings. Every Boolean flag getter
 * turns null into false. The access token and the three subscription booleans carry no attribute
 * annotation and sit beside the mapped columns.
 */
package com.ralsato.account.nosql;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBIndexHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

/**
 * 用户信息表
 */
@DynamoDBTable(tableName = "knockoutandroid-mobilehub-417936383-KnockoutUserInfoTabel")

public final class KnockoutUserInfoTabelDO {
    private String _id;
    private String _inviteCode;
    /**
     * Counts are stored as Double, so a count of three comes back as 3.0.
     */
    private Double _invitePeoNum;
    private Double _useNum;
    private String _userId;
    private String _userIdType;
    private String _userName;
    private String _userPhone;
    private Boolean _vip;
    /**
     * The accessors for this field have no DynamoDB annotation, unlike the table columns.
     */
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }




    /**
     * 永久类型会员标识位
     */
    private Boolean _permanentVip;
    /**
     * 年类型会员标识位
     */
    private Boolean _yearVip;
    /**
     * 季类型会员标识位
     */
    private Boolean _quarterVip;
    /**
     * 月类型会员标识位
     */
    private Boolean _monthVip;
    /**
     * 会员到期时间
     */
    private String _vipEndTime;
    /**
     * 会员开始时间
     */
    private String _vipStartTime;

    /**
     * 订阅是否是开启自动续订
     */
    private boolean isAutoRenewal;
    /**
     * 订阅是否是试用期订阅
     */
    private boolean isFreeTrial;
    /**
     * 是否订阅有效
     */
    private boolean isSubIsvalid;

    /**
     * The mapper creates instances through this no-argument constructor before calling the
     * setters.
     */
    public KnockoutUserInfoTabelDO() {
    }
    /**
     * Fills only the membership flags and times; id, the user fields and the counts stay null.
     */
    public KnockoutUserInfoTabelDO(Boolean _permanentVip, Boolean _yearVip, Boolean _quarterVip, Boolean _monthVip, String _vipEndTime, String _vipStartTime) {
        this._permanentVip = _permanentVip;
        this._yearVip = _yearVip;
        this._quarterVip = _quarterVip;
        this._monthVip = _monthVip;
        this._vipEndTime = _vipEndTime;
        this._vipStartTime = _vipStartTime;
    }
    /**
     * Sets the profile fields, vip and the permanent flag; the year, quarter and month flags and
     * both times stay null, so their getters return false or null.
     */
    public KnockoutUserInfoTabelDO(String _id, String _inviteCode, Double _invitePeoNum, Double _useNum, String _userId, String _userIdType, String _userName, String _userPhone, Boolean _vip, Boolean _permanentVip) {
        this._id = _id;
        this._inviteCode = _inviteCode;
        this._invitePeoNum = _invitePeoNum;
        this._useNum = _useNum;
        this._userId = _userId;
        this._userIdType = _userIdType;
        this._userName = _userName;
        this._userPhone = _userPhone;
        this._vip = _vip;
        this._permanentVip = _permanentVip;
    }
    /**
     * id is the hash key, so each id names one row.
     */
    @DynamoDBHashKey(attributeName = "id")
    @DynamoDBAttribute(attributeName = "id")
    public String getId() {
        return _id;
    }

    public void setId(final String _id) {
        this._id = _id;
    }
    @DynamoDBAttribute(attributeName = "invite_code")
    public String getInviteCode() {
        return _inviteCode;
    }

    public void setInviteCode(final String _inviteCode) {
        this._inviteCode = _inviteCode;
    }
    @DynamoDBAttribute(attributeName = "invite_peo_num")
    public Double getInvitePeoNum() {
        return _invitePeoNum;
    }

    public void setInvitePeoNum(final Double _invitePeoNum) {
        this._invitePeoNum = _invitePeoNum;
    }
    @DynamoDBAttribute(attributeName = "month_vip")
    public Boolean getMonthVip() {
        // Null is returned as FALSE, so a row without this attribute reads as not a monthly
        // member; the other flag getters follow the same rule.
        return _monthVip == null ? Boolean.FALSE : _monthVip;
    }

    public void setMonthVip(final Boolean _monthVip) {
        this._monthVip = _monthVip;
    }
    @DynamoDBAttribute(attributeName = "permanent_vip")
    public Boolean getPermanentVip() {
        // Apart from vip, this is the only flag the ten-argument constructor sets.
        return _permanentVip == null ? Boolean.FALSE : _permanentVip;
    }

    public void setPermanentVip(final Boolean _permanentVip) {
        this._permanentVip = _permanentVip;
    }
    @DynamoDBAttribute(attributeName = "quarter_vip")
    public Boolean getQuarterVip() {
        return _quarterVip == null ? Boolean.FALSE : _quarterVip;
    }

    public void setQuarterVip(final Boolean _quarterVip) {
        this._quarterVip = _quarterVip;
    }
    @DynamoDBAttribute(attributeName = "use_num")
    public Double getUseNum() {
        return _useNum;
    }

    public void setUseNum(final Double _useNum) {
        this._useNum = _useNum;
    }
    /**
     * userId is the hash key of the userId-index global secondary index, so lookups by userId go
     * through that index and may match more than one row.
     */
    @DynamoDBIndexHashKey(attributeName = "userId", globalSecondaryIndexName = "userId-index")
    @DynamoDBAttribute(attributeName = "userId")
    public String getUserId() {
        return _userId;
    }

    public void setUserId(final String _userId) {
        this._userId = _userId;
    }
    @DynamoDBAttribute(attributeName = "userIdType")
    public String getUserIdType() {
        return _userIdType;
    }

    public void setUserIdType(final String _userIdType) {
        this._userIdType = _userIdType;
    }
    @DynamoDBAttribute(attributeName = "user_name")
    public String getUserName() {
        return _userName;
    }

    public void setUserName(final String _userName) {
        this._userName = _userName;
    }
    @DynamoDBAttribute(attributeName = "user_phone")
    public String getUserPhone() {
        return _userPhone;
    }

    public void setUserPhone(final String _userPhone) {
        this._userPhone = _userPhone;
    }
    @DynamoDBAttribute(attributeName = "vip")
    public Boolean getVip() {
        // vip is read independently of the four type flags; nothing in this class keeps them
        // consistent with each other.
        return _vip == null ? Boolean.FALSE : _vip;
    }

    public void setVip(final Boolean _vip) {
        this._vip = _vip;
    }
    @DynamoDBAttribute(attributeName = "vip_end_time")
    public String getVipEndTime() {
        // Both times are plain strings, so any ordering or comparison of them depends on their
        // text format.
        return _vipEndTime;
    }

    public void setVipEndTime(final String _vipEndTime) {
        this._vipEndTime = _vipEndTime;
    }
    @DynamoDBAttribute(attributeName = "vip_start_time")
    public String getVipStartTime() {
        return _vipStartTime;
    }

    public void setVipStartTime(final String _vipStartTime) {
        this._vipStartTime = _vipStartTime;
    }
    @DynamoDBAttribute(attributeName = "year_vip")
    public Boolean getYearVip() {
        return _yearVip == null ? Boolean.FALSE : _yearVip;
    }
    public void setYearVip(final Boolean _yearVip) {
        this._yearVip = _yearVip;
    }

    /**
     * The three subscription flags are primitive booleans, so they start as false and can never be
     * null, unlike the boxed flags above.
     */
    public boolean isAutoRenewal() {
        return isAutoRenewal;
    }

    public void setAutoRenewal(boolean autoRenewal) {
        isAutoRenewal = autoRenewal;
    }

    public boolean isFreeTrial() {
        return isFreeTrial;
    }

    public void setFreeTrial(boolean freeTrial) {
        isFreeTrial = freeTrial;
    }

    public boolean isSubIsvalid() {
        return isSubIsvalid;
    }

    public void setSubIsvalid(boolean subIsvalid) {
        isSubIsvalid = subIsvalid;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so an unset flag shows as null even though its getter returns
        // false; the output includes the access token and phone and leaves out the three
        // subscription booleans.
        return "KnockoutUserInfoTabelDO{" +
                "_id='" + _id + '\'' +
                ",\n _inviteCode='" + _inviteCode + '\'' +
                ",\n _invitePeoNum=" + _invitePeoNum +
                ",\n _useNum=" + _useNum +
                ",\n _userId='" + _userId + '\'' +
                ",\n _userIdType='" + _userIdType + '\'' +
                ",\n _userName='" + _userName + '\'' +
                ",\n _userPhone='" + _userPhone + '\'' +
                ",\n _vip=" + _vip +
                ",\n accessToken='" + accessToken + '\'' +
                ",\n _permanentVip=" + _permanentVip +
                ",\n _yearVip=" + _yearVip +
                ",\n _quarterVip=" + _quarterVip +
                ",\n _monthVip=" + _monthVip +
                ",\n _vipEndTime='" + _vipEndTime + '\'' +
                ",\n _vipStartTime='" + _vipStartTime + '\'' +
                '}';
    }
}
