/*
 * Click handler that reports the picked province and city beans to the dialog's listener, if one
 * is set, and then dismisses the dialog.
 */
package com.evnotra.lib.utilandview.dialog.addresspicker;

import android.view.View;

import com.evnotra.lib.utilandview.view.picker.NumberPicker;

class ConfirmClickListener implements View.OnClickListener {

    final AddressPickerDialog dialog;
    final NumberPicker provincePicker;
    final NumberPicker cityPicker;

    ConfirmClickListener(AddressPickerDialog dialog, NumberPicker provincePicker, NumberPicker cityPicker) {
        this.dialog = dialog;
        this.provincePicker = provincePicker;
        this.cityPicker = cityPicker;
    }

    @Override
    public void onClick(View view) {
        if (null != dialog.onPlaceSetListener2) {
            // Picker values are indexes into the dialog's current lists; citysBeans is replaced on
            // every province change, so it matches what the city picker shows.
            AddressBean provinceBean = dialog.provincesBeans.get(provincePicker.getValue());
            AddressBean cityBean = dialog.citysBeans.get(cityPicker.getValue());

            dialog.onPlaceSetListener2.onPlaceSeted(provinceBean, cityBean);
        }
        dialog.dismiss();
    }
}
