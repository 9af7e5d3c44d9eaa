/*
 * Shows a full-screen, frameless dialog listing countries with their calling codes, loaded from a
 * JSON asset into an indexed list whose first nine entries form a header group. A caller uses a
 * launch method, which stores an OnCountrySelected callback before show. Tapping a row goes
 * through CountryClickListener, which hands the entry to that callback and dismisses, while the
 * back view only dismisses. Views are bound in onCreateView, window settings are applied in
 * onActivityCreated and the list is filled in onViewCreated.
 */
package com.evnotra.lib.utilandview.dialog.areacodepicker;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.evnotra.lib.utilandview.DrawableIds;
import com.evnotra.lib.utilandview.IdIds;
import com.evnotra.lib.utilandview.LayoutIds;
import com.evnotra.lib.utilandview.StyleIds;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;
import me.yokeyword.indexablerv.SimpleHeaderAdapter;

public class AreaCodeSelectorFragment extends DialogFragment {

    TextView tvTitle;
    IndexableLayout indexableLayout;
    /**
     * Package-visible so CountryClickListener can read it directly; null means row taps do
     * nothing.
     */
    OnCountrySelected onCountrySelected;

    private void findView(@NonNull View view) {
        tvTitle = view.findViewById(IdIds.tv_title);
        indexableLayout = view.findViewById(IdIds.il_1);
        // The back control only dismisses; no selection callback is invoked.
        view.findViewById(IdIds.tv_back).setOnClickListener(new DismissOnClickListener(this));
    }

    public static void launch(FragmentManager fm, @Nullable OnCountrySelected onCountrySelected) {
        AreaCodeSelectorFragment fragment = new AreaCodeSelectorFragment();
        fragment.setOnCountrySelected(onCountrySelected);
        fragment.show(fm, "AreaCodeSelectorFragment");
    }

    /**
     * Convenience form: the chosen code is written into textView as a plus sign followed by the
     * code, through CountryCodeTextListener.
     */
    public static void launch(FragmentManager fm, @NonNull TextView textView) {
        AreaCodeSelectorFragment fragment = new AreaCodeSelectorFragment();
        fragment.setOnCountrySelected(new CountryCodeTextListener(textView));
        fragment.show(fm, "AreaCodeSelectorFragment");
    }

    @Nullable
    public OnCountrySelected getOnCountrySelected() {
        return onCountrySelected;
    }

    public void setOnCountrySelected(@Nullable OnCountrySelected onCountrySelected) {
        this.onCountrySelected = onCountrySelected;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before super.onActivityCreated, which sets the
        // dialog's content view; requesting a window feature after content is set throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // A transparent background with MATCH_PARENT layout lets the inflated layout cover the
        // whole screen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setWindowAnimations(StyleIds.WindowStyle_Anim);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate, before the dialog is built, so the frameless style takes effect.
        setStyle(STYLE_NO_FRAME, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.l_area_code_selector, container, false);
        findView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        tvTitle.setText("选择国家和地区");

        indexableLayout.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration decoration = new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(view.getContext(), DrawableIds.lin_dividers_gray));
        indexableLayout.getRecyclerView().addItemDecoration(decoration);
        CountryAdapter adapter = new CountryAdapter();//绑定Adapter
        adapter.setOnItemContentClickListener(new CountryClickListener(this));
        indexableLayout.setAdapter(adapter);

        List<CountryEntity> list = new ArrayList<>();
        AssetManager assetManager = view.getContext().getAssets();
        // If the asset cannot be opened or read, the exception is printed and list stays empty.
        try (InputStream inputStream = assetManager.open("area_code.json")) {//assets文件夹下的json文件名
            list.addAll(new Gson().fromJson(new InputStreamReader(inputStream), new CountryListTypeToken().getType()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Entries 0 to 8 become the header group and the rest become the indexed list, so the
        // asset must hold at least nine entries or subList throws; for 200 entries the header gets
        // 9 and the adapter 191.
        adapter.setDatas(list.subList(9, list.size()));

        // The header is built on the same adapter, with its own index and title strings and the
        // first nine entries.
        SimpleHeaderAdapter<CountryEntity> headerAdapter = new SimpleHeaderAdapter<>(adapter, "热", "热门地区", list.subList(0, 9));
        indexableLayout.addHeaderAdapter(headerAdapter);

    }

    public interface OnCountrySelected {
        void onCountrySelected(CountryEntity countryEntity);
    }
}
