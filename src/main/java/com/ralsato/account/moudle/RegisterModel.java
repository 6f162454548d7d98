/*
 * Holds a data object whose class declares no fields of its own.
 */
package com.ralsato.account.moudle;

public class RegisterModel extends BaseModel {
    public DataBean data;

    public static class DataBean {
    }
}
