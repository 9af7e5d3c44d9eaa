package com.evnotra.lib.utilandview.dialog.addresspicker;

import com.evnotra.lib.utilandview.view.picker.NumberPicker;

class ProvinceChangeListener implements NumberPicker.OnValueChangeListener {

    final AddressPickerDialog dialog;
    final NumberPicker cityPicker;

    ProvinceChangeListener(AddressPickerDialog dialog, NumberPicker cityPicker) {
        this.dialog = dialog;
        this.cityPicker = cityPicker;
    }

    /**
     * Each province change reloads the cities and resets the city selection
     * to the first entry, so the two never go out of step.
     */
    @Override
    public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        int provinceId = dialog.provincesBeans.get(newVal).getId();
        dialog.citysBeans = dialog.getCitys(provinceId);
        dialog.citys = AddressPickerDialog.addressBeans2NameList(dialog.citysBeans);
        dialog.setPicker(cityPicker, dialog.citys, 0);
    }
}
