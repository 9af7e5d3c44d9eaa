/*
 * Exception that carries a failed response envelope; its code and message are copied out at
 * construction for the observer's error callback.
 */
package com.evnotra.lib.bznettools;

public class CustomerExection extends Exception {
    private static final long serialVersionUID = 1L;
    public int errorCode = -1;
    public String errorString = "未知错误";
    public BaseFiled baseFiled;

    public CustomerExection(BaseFiled filed) {
        baseFiled = filed;
        // A null filed throws NullPointerException here.
        errorCode = filed.error_code;
        errorString = filed.error_message;
    }

    @Override
    public String toString() {
        return "发生错误:" + errorString;
    }
}
