/*
 * Passes a tapped country row to the fragment's OnCountrySelected callback, then closes the
 * dialog.
 */
package com.evnotra.lib.utilandview.dialog.areacodepicker;

import android.view.View;

import me.yokeyword.indexablerv.IndexableAdapter;

class CountryClickListener implements IndexableAdapter.OnItemContentClickListener<CountryEntity> {
    final AreaCodeSelectorFragment fragment;

    CountryClickListener(AreaCodeSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, int originalPosition, int currentPosition, CountryEntity entity) {
        // With no callback set the tap is ignored and the dialog stays open; the positions are not
        // used.
        if (fragment.onCountrySelected != null) {
            fragment.onCountrySelected.onCountrySelected(entity);
            fragment.dismiss();
        }
    }
}
