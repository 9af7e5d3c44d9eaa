/*
 * Dialog with two linked wheels for choosing a province and then one of its cities from the
 * bundled address database, reporting the pair as AddressBean objects. Each launch overload
 * creates the dialog and stores the initial selection, given by name or by code. Some overloads
 * also set the skip flags and any extra province and cities, and then the dialog is shown.
 * onCreateView opens the database, loads the provinces and builds both pickers. The fields
 * provincesBeans, citysBeans and citys are shared with ProvinceChangeListener and
 * ConfirmClickListener, so bean lists, name lists and picker indexes must stay aligned; the
 * database is closed in onDestroyView.
 */
package com.evnotra.lib.utilandview.dialog.addresspicker;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evnotra.lib.utilandview.IdIds;
import com.evnotra.lib.utilandview.LayoutIds;
import com.evnotra.lib.utilandview.StyleIds;
import com.evnotra.lib.utilandview.util.DensityUtils;
import com.evnotra.lib.utilandview.view.picker.NumberPicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddressPickerDialog extends DialogFragment {

    @Deprecated
    public interface OnPlaceSetListener {

        /**
         * Name-only callback; it is wrapped in PlaceSetListenerAdapter, so it receives the
         * getName() values of the chosen beans.
         */
        void onPlaceSeted(String proviceStr, String cityStr);
    }

    public interface OnPlaceSetListener2 {

        void onPlaceSeted(AddressBean provice, AddressBean city);
    }

    private AddressDbHelper addressDBHelper;
    /**
     * Initial selection by name; a non-empty name takes precedence over the matching code field.
     */
    private String initProvince, initCity;

    /**
     * Initial selection by code; 0 means none and selects the first entry.
     */
    private int initProvinceCode, initCityCode;

    /** 附加的地址 */
    private AddressBean exProvince;
    /**
     * exCitys replace the city list only for a province that has no cities in the database.
     */
    private List<AddressBean> exCitys;

    /** DB内是否跳过港澳台 */
    private boolean skipGAT = false;
    /** DB内是否跳过外国 */
    private boolean skipFori = false;

    public static void launch(@NonNull FragmentManager fm, @Nullable String initProvince,
            @Nullable String initCity, @Nullable OnPlaceSetListener listener) {
        // Name-based launch with no skip flags and no extra address, so both skips stay false.
        final AddressPickerDialog dialog = new AddressPickerDialog();
        dialog.setOnPlaceSetListener(listener);
        dialog.setInitPlace(initProvince, initCity);
        dialog.show(fm, "AddressPickerDialog");
    }

    public static void launch(@NonNull FragmentManager fm, @Nullable String initProvinceStr,
            @Nullable String initCityStr, @Nullable final OnPlaceSetListener2 listener) {
        launch(fm, initProvinceStr, initCityStr, null, null, listener);
    }

    public static void launch(@NonNull FragmentManager fm, @Nullable String initProvinceStr,
            @Nullable String initCityStr,
            @Nullable AddressBean exProvince,
            @Nullable List<AddressBean> exCitys,
            @Nullable final OnPlaceSetListener2 listener) {
        launch(fm, initProvinceStr, initCityStr, exProvince, exCitys, false, false, listener);
    }

    public static void launch(@NonNull FragmentManager fm,
            @Nullable String initProvinceStr,
            @Nullable String initCityStr,
            @Nullable AddressBean exProvince,
            @Nullable List<AddressBean> exCitys,
            boolean skipGAT,
            boolean skipFori,
            @Nullable final OnPlaceSetListener2 listener) {
        // All setters run before show, because onCreateView reads these fields when it builds the
        // view.
        final AddressPickerDialog dialog = new AddressPickerDialog();
        dialog.setOnPlaceSetListener(listener);
        dialog.setInitPlace(initProvinceStr, initCityStr);
        dialog.setSkip(skipGAT, skipFori);
        dialog.addExAddress(exProvince, exCitys);
        dialog.show(fm, "AddressPickerDialog");
    }

    public static void launch(@NonNull FragmentManager fm, int initProvinceCode, int initCityCode,
            @Nullable AddressBean exProvince,
            @Nullable List<AddressBean> exCitys,
            @Nullable final OnPlaceSetListener2 listener) {
        launch(fm, initProvinceCode, initCityCode, exProvince, exCitys, false, false, listener);
    }

    public static void launch(@NonNull FragmentManager fm, int initProvinceCode, int initCityCode,
            @Nullable AddressBean exProvince,
            @Nullable List<AddressBean> exCitys,
            boolean skipGAT,
            boolean skipFori,
            @Nullable final OnPlaceSetListener2 listener) {
        final AddressPickerDialog dialog = new AddressPickerDialog();
        dialog.setOnPlaceSetListener(listener);
        // The name fields stay null here, so the codes decide the initial selection.
        dialog.setInitPlace(initProvinceCode, initCityCode);
        dialog.setSkip(skipGAT, skipFori);
        dialog.addExAddress(exProvince, exCitys);
        dialog.show(fm, "AddressPickerDialog");
    }

    private void addExAddress(@Nullable AddressBean exProvince, @Nullable List<AddressBean> exCitys) {
        this.exProvince = exProvince;
        // With an extra province but no extra cities, the province itself becomes its only city,
        // so picking it still leaves a city to choose; with both null, exCitys stays null.
        if (exCitys == null && this.exProvince != null) {
            exCitys = Collections.singletonList(this.exProvince);
        }
        this.exCitys = exCitys;
    }

    /**
     * Package-private so ConfirmClickListener can read it; when it is null, confirming only
     * dismisses.
     */
    @Nullable
    OnPlaceSetListener2 onPlaceSetListener2;

    @Deprecated
    public void setOnPlaceSetListener(@Nullable OnPlaceSetListener listener) {
        // Even a null listener is wrapped, so onPlaceSetListener2 is never null after this call
        // and the adapter turns callbacks into no-ops.
        setOnPlaceSetListener(new PlaceSetListenerAdapter(listener));
    }

    public void setInitPlace(@Nullable String initProvinceStr, @Nullable String initCityStr) {
        this.initProvince = initProvinceStr;
        this.initCity = initCityStr;
    }

    public void setSkip(boolean skipGAT, boolean skipFori) {
        this.skipGAT = skipGAT;
        this.skipFori = skipFori;
    }

    public void setOnPlaceSetListener(@Nullable OnPlaceSetListener2 onPlaceSetListener) {
        this.onPlaceSetListener2 = onPlaceSetListener;
    }

    public void setInitPlace(int initProvinceCode, int initCityCode) {
        this.initProvinceCode = initProvinceCode;
        this.initCityCode = initCityCode;
    }

    /**
     * Index i of each name list matches index i of its bean list and the matching picker value.
     */
    ArrayList<AddressBean> provincesBeans = new ArrayList<>();
    ArrayList<AddressBean> citysBeans = new ArrayList<>();
    private ArrayList<String> provinces = new ArrayList<>();
    ArrayList<String> citys = new ArrayList<>();

    @NonNull
    static ArrayList<String> addressBeans2NameList(@NonNull ArrayList<AddressBean> l) {
        // Keeps the order, so each index in the result refers to the same entry in the input.
        ArrayList<String> nl = new ArrayList<>();
        for (AddressBean bean : l) {
            nl.add(bean.getName());
        }
        return nl;
    }

    /**
     * A name is matched by indexOf, which takes the first equal entry; a code scan keeps the last
     * match. An unmatched name or code gives 0, e.g. code 810000 at index 5 returns 5 and an
     * unknown code returns 0.
     */
    private int getInitProvincePosition() {
        int provincePosition = 0;
        if (TextUtils.isEmpty(initProvince)) {
            if (initProvinceCode == 0) {
                return 0;
            }
            for (int i = 0; i < provincesBeans.size(); i++) {
                if (provincesBeans.get(i).getCode() == initProvinceCode) {
                    provincePosition = i;
                }
            }
        } else {
            int i = provinces.indexOf(initProvince);
            if (i < 0) return 0;
            else provincePosition = i;
        }
        return provincePosition;
    }

    /**
     * Follows the same rules as getInitProvincePosition but returns the bean id, defaulting to the
     * first province's id; it needs at least one province because get(0) runs first.
     */
    private int getInitProvinceId() {
        int id = provincesBeans.get(0).getId();
        if (TextUtils.isEmpty(initProvince)) {
            if (initProvinceCode == 0) {
                return id;
            }
            for (int i = 0; i < provincesBeans.size(); i++) {
                if (provincesBeans.get(i).getCode() == initProvinceCode) {
                    id = provincesBeans.get(i).getId();
                }
            }
        } else {
            int i = provinces.indexOf(initProvince);
            if (i >= 0) {
                id = provincesBeans.get(i).getId();
            }
        }
        return id;
    }

    /**
     * Same rules as the province lookup, applied to citysBeans and citys, so it must run after
     * those lists are loaded for the initial province.
     */
    private int getInitCityPosition() {
        int cityPosition = 0;
        if (TextUtils.isEmpty(initCity)) {
            if (initCityCode == 0) {
                return cityPosition;
            }
            for (int i = 0; i < citysBeans.size(); i++) {
                if (citysBeans.get(i).getCode() == initCityCode) {
                    cityPosition = i;
                }
            }
        } else {
            int i = citys.indexOf(initCity);
            if (i < 0) return 0;
            else cityPosition = i;
        }
        return cityPosition;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, StyleIds.Dialog_NoTitle_Round);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.d_citypicker, container, false);
        // A new helper is made for each view and closed in onDestroyView, so each recreated view
        // opens the database again.
        addressDBHelper = new AddressDbHelper(getContext());
        addressDBHelper.openDatabase();

        // exProvince is appended after the query, so it is last in the list and is never removed
        // by the skip flags.
        provincesBeans = addressDBHelper.getProvinces(skipGAT, skipFori);
        if (exProvince != null) provincesBeans.add(exProvince);
        provinces = addressBeans2NameList(provincesBeans);
        initUI(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        addressDBHelper.closeDatabase();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            // Width is fixed at 280dp converted to pixels, and the height follows the content.
            window.setLayout(DensityUtils.dpToPx(280.0F), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private void initUI(View view) {
        final NumberPicker cityPicker = view
                .findViewById(IdIds.cityPicker);
        cityPicker.disableReuse();
        NumberPicker provincePicker = view
                .findViewById(IdIds.provincePicker);
        // Provinces are set first because the city list depends on the initial province's id.
        int provincePosition = getInitProvincePosition();
        setPicker(provincePicker, provinces, provincePosition);
        provincePicker
                .setOnValueChangedListener(new ProvinceChangeListener(this, cityPicker));

        // Cities load by the initial province's id, not its position, and the initial city is then
        // looked up within that list.
        citysBeans = getCitys(getInitProvinceId());
        citys = addressBeans2NameList(citysBeans);
        int cityPosition = getInitCityPosition();
        setPicker(cityPicker, citys, cityPosition);

        TextView tv_cancel = view.findViewById(IdIds.tv_cancel);
        tv_cancel.setOnClickListener(new CancelClickListener(this));
        TextView tv_config = view.findViewById(IdIds.tv_config);
        // The confirm listener reads picker values at click time and indexes the dialog's current
        // bean lists with them.
        tv_config.setOnClickListener(new ConfirmClickListener(this, provincePicker, cityPicker));
    }

    /**
     * The picker runs over indexes 0..size-1 and shows the names, e.g. 3 names give values 0 to 2,
     * and select 1 shows the second name.
     */
    final void setPicker(NumberPicker picker, List<String> names, int select) {
        picker.setMinValue(0);
        picker.setMaxValue(names.size() - 1);
        picker.setDisplayedValues(names.toArray(new String[0]));
        picker.setValue(select);
    }

    @NonNull
    public ArrayList<AddressBean> getCitys(int provinceId) {
        ArrayList<AddressBean> cityBeans = addressDBHelper.getCitiesByProvince(provinceId);
        if (cityBeans.isEmpty()) {
            if (exCitys != null) {
                // The cities are added to the fresh list returned by the helper, so exCitys itself
                // is not changed.
                cityBeans.addAll(exCitys);
            }
        }
        return cityBeans;
    }
}
