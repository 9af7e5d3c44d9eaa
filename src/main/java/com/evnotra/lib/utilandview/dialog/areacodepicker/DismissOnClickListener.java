/*
 * Closes the area code dialog when its view is clicked, without calling any selection callback.
 */
package com.evnotra.lib.utilandview.dialog.areacodepicker;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
    final AreaCodeSelectorFragment fragment;

    DismissOnClickListener(AreaCodeSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
