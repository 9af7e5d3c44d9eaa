package com.evnotra.lib.utilandview.view.picker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The platform NumberPicker, whose listener receives this picker, plus disableReuse for a picker
 * whose list is replaced by one of another length.
 */
public class NumberPicker extends android.widget.NumberPicker {

    private boolean reuseDisabled;

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The shown names are then dropped whenever the range changes, so a longer list set after a
     * shorter one is not read through the old names.
     */
    public void disableReuse() {
        reuseDisabled = true;
    }

    @Override
    public void setMaxValue(int maxValue) {
        // This is done before super, so the new range is never drawn with the old, shorter list of
        // names.
        if (reuseDisabled) {
            setDisplayedValues(null);
        }
        super.setMaxValue(maxValue);
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        // A null listener clears the platform listener instead of wrapping null.
        super.setOnValueChangedListener(listener == null ? null : new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                // Passes this subclass, so callers get this NumberPicker type without a cast.
                listener.onValueChange(NumberPicker.this, oldVal, newVal);
            }
        });
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }
}
