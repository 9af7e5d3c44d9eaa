package com.evnotra.lib.utilandview.dialog.addresspicker;

import com.evnotra.lib.utilandview.view.picker.NumberPicker;

class ProvinceChangeListener implements NumberPicker.OnValueChangeListener {

    final AddressPickerDialog dialog;
    final NumberPicker picker;

    ProvinceChangeListener(AddressPickerDialog dialog, NumberPicker picker) {
        this.dialog = dialog;
        this.picker = picker;
    }

    /**
     * i1 is the new index. Each province change reloads the cities and resets the city selection
     * to the first entry, so the two never go out of step.
     */
    @Override
    public void onValueChange(NumberPicker numberPicker, int i, int i1) {
        int provinceId = dialog.provincesBeans.get(i1).getId();
        dialog.citysBeans = dialog.getCitys(provinceId);
        dialog.citys = AddressPickerDialog.addressBeans2NameList(dialog.citysBeans);
        dialog.setPicker(picker, dialog.citys, 0);
    }
}
