package com.ralsato.account.moudle;

/**
 * Envelope of every account-server answer: code 0 (or 1035) is success, anything else an error
 * whose text is msg (see GsonConverterFactory2).
 */
public class BaseModel {
    public int code;
    public String msg;
}
