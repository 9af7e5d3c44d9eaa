/*
 * Plain holder for index title rows; CountryAdapter sets the text on itemView directly.
 */
package com.evnotra.lib.utilandview.dialog.areacodepicker;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class LetterViewHolder extends RecyclerView.ViewHolder {
    LetterViewHolder(View itemView) {
        super(itemView);
    }
}
