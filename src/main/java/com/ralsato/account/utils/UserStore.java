/*
 * Keeps the signed-in user's session, profile and VIP values in the MMKV instance with ID "user",
 * one key per value, through static setters and getters. Most string getters fall back to an empty
 * string, but getAvatar defaults to null and getMobile uses the single-argument decodeString. VIP
 * state is stored as a whole StatusModel under "Vd". Storing it also sets an initialized flag that
 * is posted on LiveEventBus.
 */
package com.ralsato.account.utils;

import com.ralsato.account.moudle.StatusModel;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mmkv.MMKV;

public class UserStore {
    public static void setPsdLogin(boolean isPsd) {
        getUserStore().encode("psdlogin", isPsd);
    }

    public static boolean isPsdLogin() {
        return getUserStore().decodeBool("psdlogin");
    }

    public static void clearSession() {
    }

    public static String getToken() {
        return getUserStore().decodeString("token", "");
    }


    public static void setAvatar(String url) {
        getUserStore().encode("avatar", url);
    }

    public static String getAvatar() {
        return getUserStore().decodeString("avatar", null);
    }

    public static void setToken(String token) {
        getUserStore().encode("token", token);
    }

    public static void setMemberName(String memberName) {
        getUserStore().encode("member_name", memberName);
    }

    public static String getMemberName() {
        return getUserStore().decodeString("member_name", "");
    }

    public static void setMemberId(String memberId) {
        getUserStore().encode("member_id", memberId);
    }

    public static String getMemberId() {
        return getUserStore().decodeString("member_id", "");

    }

    public static void setMobile(String mobile) {
        getUserStore().encode("mobile", mobile);
    }

    public static String getMobile() {
        return getUserStore().decodeString("mobile");
    }

    public static void setUserId(String mobile) {
        getUserStore().encode("user_ID", mobile);
    }

    public static String getUserId() {
        return getUserStore().decodeString("user_ID", "");
    }

    public static void setVipModel(StatusModel statusModel) {
        getUserStore().encode("Vd", statusModel);
        StatusModel.DataBean data = statusModel.data;
        if (data != null) {

            // The flag first takes isFVip and is overwritten with isVip only when isFVip is false,
            // so it ends true if either is true. For example, with isFVip=false and isVip=true,
            // false is posted and then true.
            UserStore.setVipInitialized(data.isFVip);
            if (!data.isFVip) {
                UserStore.setVipInitialized(data.isVip);
            }
        }
    }

    public static boolean hasVipInfo() {
        return getUserStore().containsKey("Vd");
    }

    public static boolean isVip() {
        boolean hasInit = getUserStore().decodeBool("isVInit");
        StatusModel statusModel = getUserStore().decodeParcelable("Vd", StatusModel.class);
        if (statusModel != null) {
            StatusModel.DataBean data = statusModel.data;
            if (data != null) {
               // This is true when either flag is set in the stored model. With no stored model or
               // no data bean, the method falls through to false.
               return data.isFVip | (data.isVip);
            }
        }
        return false;
    }

    public static MMKV getUserStore() {
        // The instance is looked up by ID on each call, and MMKV must already be initialized
        // before any method here runs.
        return MMKV.mmkvWithID("user");
    }

    public static void setVipInitialized(boolean b) {
        LiveEventBus.get("isVInit", Boolean.class).post(b);
        getUserStore().encode("isVInit", b);
    }

    public static boolean xiaomiLoginFlag;

    public static void setXiaomiLogin(boolean b) {
        xiaomiLoginFlag = true;
        getUserStore().encode("isXiaomiLogin", b);
    }

    public static boolean isXiaomiLogin() {
        // Reads false when the key has never been written.
        return getUserStore().decodeBool("isXiaomiLogin", false);
    }

}
