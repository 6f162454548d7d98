/*
 * Wraps a nested data object with userName, userId and userAvatar strings.
 */
package com.ralsato.account.moudle;

public class UserInfoModel extends BaseModel {
    public DataBean data;

    public static class DataBean {
        public String userName;
        public String userId;
        public String userAvatar;
    }
}
