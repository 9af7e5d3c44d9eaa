/*
 * Binds CountryEntity items for the indexable list: the library groups entries by their index
 * field and asks this adapter for two kinds of rows, letter title rows and country rows showing
 * the name and the code with a plus sign. AreaCodeSelectorFragment creates it and sets its data
 * and click listener.
 */
package com.evnotra.lib.utilandview.dialog.areacodepicker;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnotra.lib.utilandview.IdIds;
import com.evnotra.lib.utilandview.LayoutIds;

import me.yokeyword.indexablerv.IndexableAdapter;

public class CountryAdapter extends IndexableAdapter<CountryEntity> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(@NonNull ViewGroup parent) {
        // The root of l_index_letter must be a TextView, because onBindTitleViewHolder casts
        // itemView to one.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.l_index_letter, parent, false);
        return new LetterViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.l_area_code_item, parent, false);
        return new CountryViewHolder(view);
    }

    @Override
    public void onBindTitleViewHolder(@NonNull RecyclerView.ViewHolder holder, @Nullable String index) {
        ((TextView) holder.itemView).setText(index);
    }

    @Override
    public void onBindContentViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull CountryEntity countryEntity) {
        CountryViewHolder countryViewHolder = (CountryViewHolder) holder;
        countryViewHolder.countryView.setText(countryEntity.getName());
        // A code of "44" shows as "+44"; a null code would show as "+null".
        countryViewHolder.codeView.setText("+" + countryEntity.getCode());
    }


    /**
     * Holds the two text views, found once at creation, so binding does no repeated lookups.
     */
    class CountryViewHolder extends RecyclerView.ViewHolder {
        TextView countryView;
        TextView codeView;

        CountryViewHolder(View itemView) {
            super(itemView);
            countryView = itemView.findViewById(IdIds.tv_country);
            codeView = itemView.findViewById(IdIds.tv_code);
        }
    }

}
