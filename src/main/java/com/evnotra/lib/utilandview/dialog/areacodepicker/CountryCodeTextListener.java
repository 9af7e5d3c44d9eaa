/*
 * Writes the selected country's calling code into a TextView with a leading plus, so code "1"
 * gives "+1"; the dialog's TextView launch overload installs it.
 */
package com.evnotra.lib.utilandview.dialog.areacodepicker;

import android.widget.TextView;

final class CountryCodeTextListener implements AreaCodeSelectorFragment.OnCountrySelected {
    final TextView textView;

    CountryCodeTextListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onCountrySelected(CountryEntity countryEntity) {
        textView.setText("+" + countryEntity.getCode());
    }
}
