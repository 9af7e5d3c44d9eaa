/*
 * Forwards bean callbacks to a name-only listener by passing each bean's getName(); when the
 * wrapped listener is null, callbacks do nothing.
 */
package com.evnotra.lib.utilandview.dialog.addresspicker;

/** Adapts the name-based {@link AddressPickerDialog.OnPlaceSetListener} to OnPlaceSetListener2. */
class PlaceSetListenerAdapter implements AddressPickerDialog.OnPlaceSetListener2 {

    final AddressPickerDialog.OnPlaceSetListener listener;

    PlaceSetListenerAdapter(AddressPickerDialog.OnPlaceSetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPlaceSeted(AddressBean provice, AddressBean city) {
        if (listener != null) {
            listener.onPlaceSeted(provice.getName(), city.getName());
        }
    }
}
