/*
 * Serializable place entry with a local id, a numeric code and a display name, plus fixed codes
 * that AddressDbHelper can leave out of province queries.
 */
package com.evnotra.lib.utilandview.dialog.addresspicker;

import java.io.Serializable;

public class AddressBean implements Serializable {

    public static int CODE_AOMEN = 820000;
    public static int CODE_HONGKONG = 810000;
    public static int CODE_TAIWAN = 710000;
    public static int CODE_FORI = 900000;

    /** local ID */
    private int id;
    private String name;
    private int code;

    public AddressBean(int id, int code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
