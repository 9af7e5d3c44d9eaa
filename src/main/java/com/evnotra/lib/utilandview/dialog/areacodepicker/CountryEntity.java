/*
 * Holds one country from the JSON asset, whose fields Gson fills by matching key names; the
 * indexable list groups entries by name through getFieldIndexBy.
 */
package com.evnotra.lib.utilandview.dialog.areacodepicker;

import java.io.Serializable;

import me.yokeyword.indexablerv.IndexableEntity;

public class CountryEntity implements IndexableEntity, Serializable {
    private String name;
    private String code;
    private String pinyin;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getFieldIndexBy() {
        return name;
    }

    @Override
    public void setFieldIndexBy(String indexByField) {
        // Replaces name, so the shown name becomes this value.
        name = indexByField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
