/*
 * Click handler that dismisses the address dialog without calling its listener.
 */
package com.evnotra.lib.utilandview.dialog.addresspicker;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final AddressPickerDialog dialog;

    CancelClickListener(AddressPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
