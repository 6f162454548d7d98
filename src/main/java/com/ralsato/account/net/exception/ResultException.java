/*
 * Exception that carries a server result code and message, and is an IOException so it travels the
 * same path as network failures.
 */
package com.ralsato.account.net.exception;

import java.io.IOException;

public class ResultException extends IOException {
    private int code;
    private String message;

    public ResultException(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The text is stored only in this class's own field and never passed to the superclass, so
     * read it here rather than through getMessage.
     */
    public String getMsg() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
