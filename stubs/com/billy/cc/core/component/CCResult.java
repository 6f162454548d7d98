// Stand-in for com.billy.cc.core.component.CCResult of the CC component router (com.billy.android:cc),
// which Maven Central does not serve: the result of a component call, a code and a map of data.
package com.billy.cc.core.component;

import java.util.HashMap;
import java.util.Map;

public class CCResult {
    /** Key under which successWithNoKey keeps its value. */
    public static final String CC_NULL_KEY = "CC_NULL_KEY";

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_ERROR_BUSINESS = 1;
    public static final int CODE_ERROR_NO_COMPONENT_FOUND = -5;
    public static final int CODE_ERROR_TIMEOUT = -9;
    public static final int CODE_ERROR_CALLBACK_NOT_INVOKED = -10;
    public static final int CODE_ERROR_EXCEPTION_RESULT = -4;

    private int code;
    private boolean success;
    private String errorMessage;
    private Map<String, Object> data = new HashMap<>();

    public static CCResult success() {
        CCResult result = new CCResult();
        result.code = CODE_SUCCESS;
        result.success = true;
        return result;
    }

    public static CCResult success(String key, Object value) {
        CCResult result = success();
        result.data.put(key, value);
        return result;
    }

    public static CCResult success(Map<String, Object> data) {
        CCResult result = success();
        if (data != null) result.data.putAll(data);
        return result;
    }

    public static CCResult successWithNoKey(Object value) {
        return success(CC_NULL_KEY, value);
    }

    public static CCResult error(String message) {
        return error(CODE_ERROR_BUSINESS, message);
    }

    public static CCResult error(String key, Object value) {
        CCResult result = error(CODE_ERROR_BUSINESS, null);
        result.data.put(key, value);
        return result;
    }

    static CCResult error(int code, String message) {
        CCResult result = new CCResult();
        result.code = code;
        result.success = false;
        result.errorMessage = message;
        return result;
    }

    public static CCResult defaultNullResult() {
        return error(CODE_ERROR_CALLBACK_NOT_INVOKED, "component did not send a result");
    }

    public static CCResult defaultExceptionResult(Throwable e) {
        return error(CODE_ERROR_EXCEPTION_RESULT, String.valueOf(e));
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Map<String, Object> getDataMap() {
        return data;
    }

    public CCResult addData(String key, Object value) {
        data.put(key, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T getDataItem(String key) {
        return (T) data.get(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T getDataItem(String key, T defaultValue) {
        Object value = data.get(key);
        return value == null ? defaultValue : (T) value;
    }

    public <T> T getDataItemWithNoKey() {
        return getDataItem(CC_NULL_KEY);
    }

    public <T> T getDataItemWithNoKey(T defaultValue) {
        return getDataItem(CC_NULL_KEY, defaultValue);
    }

    @Override
    public String toString() {
        return "CCResult{code=" + code + ", success=" + success + ", errorMessage=" + errorMessage + ", data=" + data + "}";
    }
}
