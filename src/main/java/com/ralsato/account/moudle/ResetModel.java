/*
 * Wraps a nested data object holding userName and userAvatar strings.
 */
package com.ralsato.account.moudle;

public class ResetModel extends BaseModel {
    public DataBean data;

    public static class DataBean {
        public String userName;
        public String userAvatar;
    }
}
