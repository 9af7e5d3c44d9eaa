package com.evnotra.lib.utilandview.view;

import android.database.DataSetObserver;

/**
 * Rebuilds the layout's children when the adapter's data change.
 */
final class AdapterDataSetObserver extends DataSetObserver {
    final AdapterLinearLayout layout;

    /**
     * Only onChanged is handled; an invalidated adapter leaves the children as they are.
     */
    AdapterDataSetObserver(AdapterLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onChanged() {
        layout.fillLinearLayout();
    }
}
