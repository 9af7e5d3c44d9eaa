package com.evnotra.lib.utilandview.dialog.areacodepicker;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The subclass lets Gson see List<CountryEntity> as the target type.
 */
class CountryListTypeToken extends TypeToken<List<CountryEntity>> {
}
