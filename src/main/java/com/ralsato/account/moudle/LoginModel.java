/*
 * Wraps a nested data object of token and user fields; LoginModel's toString embeds the DataBean's
 * own text inside its braces.
 */
package com.ralsato.account.moudle;

public class LoginModel extends BaseModel {
    public DataBean data;

    public static class DataBean {
        public String token;
        public String userName;
        public String userNo;
        public String userAvatar;
        public String userId;

        /**
         * Prints token, userName, userNo and userAvatar; userId is left out.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                "token='" + token + '\'' +
                ", userName='" + userName + '\'' +
                ", userNo='" + userNo + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                '}';
        }
    }

    @Override
    public String toString() {
        return "LoginModel{" +
            "data=" + data +
            '}';
    }
}
