/*
 * Holds one parsed response: status code, message, count, typed payload and the raw JSON text it
 * came from; a code of 0 marks success for the unwrap step.
 */
package com.evnotra.lib.bznettools;

import java.io.Serializable;

public class BaseFiled<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    public int error_code;
    public int count;
    public String error_message;
    public T data;
    /**
     * Raw response text, used only in logs and left out of toString.
     */
    public String jsonX;

    @Override
    public String toString() {
        return "BaseFiledNew [error_code=" + error_code + ", count=" + count + ", error_message=" + error_message + ", data=" + data + "]";
    }

    public BaseFiled() {
    }

    public BaseFiled(int error_code, String error_message) {
        this.error_code = error_code;
        this.error_message = error_message;
    }
}
