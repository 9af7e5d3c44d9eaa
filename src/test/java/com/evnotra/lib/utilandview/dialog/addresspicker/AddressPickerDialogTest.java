/*
 * Opens AddressPickerDialog through several launch overloads and checks its province and city
 * wheels and the pick it returns. shown idles the main looper, then returns the dialog's view, or
 * null once the dialog has been dismissed. scrollTo calls the platform NumberPicker's private
 * setValueInternal with notify set to true, so the change listener fires as it would after a real
 * scroll; setValue does not notify. The city wheel depends on the province wheel, so each pick of
 * a province rebuilds the city list.
 */
package com.evnotra.lib.utilandview.dialog.addresspicker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.evnotra.lib.utilandview.IdIds;
import com.evnotra.lib.utilandview.view.picker.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;

/** The address picker as a library user opens it: provinces and cities from the bundled DB. */
@RunWith(RobolectricTestRunner.class)
public class AddressPickerDialogTest {

    private FragmentManager fm;
    /**
     * Stays null unless the listener runs; the cancel test relies on that.
     */
    private AddressBean[] picked;

    @Before
    public void setUp() {
        // A freshly set-up activity for each test, so no dialog is left over from another test.
        fm = Robolectric.buildActivity(AppCompatActivity.class).setup().get().getSupportFragmentManager();
    }

    private View shown() {
        shadowOf(Looper.getMainLooper()).idle();
        AddressPickerDialog dialog = (AddressPickerDialog) fm.findFragmentByTag("AddressPickerDialog");
        return dialog == null ? null : dialog.getView();
    }

    private static NumberPicker picker(View view, int id) {
        return view.findViewById(id);
    }

    /** A pick as the wheel reports it: the value set with the change listener told. */
    private static void scrollTo(NumberPicker picker, int value) {
        ReflectionHelpers.callInstanceMethod(android.widget.NumberPicker.class, picker, "setValueInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
    }

    @Test
    public void listsProvincesAndTheirCitiesAndConfirmReturnsThePick() {
        // The codes preselect the fifth province (index 4) and its third city (index 2).
        AddressPickerDialog.launch(fm, 330000, 330300, null, null, (p, c) -> picked = new AddressBean[]{p, c});
        View view = shown();
        NumberPicker provinces = picker(view, IdIds.provincePicker);
        NumberPicker cities = picker(view, IdIds.cityPicker);
        assertEquals(Arrays.asList("北京市", "天津市", "上海市", "江苏省", "浙江省", "广东省", "四川省",
                "台湾省", "香港特别行政区", "澳门特别行政区", "海外"), Arrays.asList(provinces.getDisplayedValues()));
        assertEquals(4, provinces.getValue());
        assertArrayEquals(new String[]{"杭州市", "宁波市", "温州市"}, cities.getDisplayedValues());
        assertEquals(2, cities.getValue());

        // another province, with more cities: the city list follows, from its first city
        scrollTo(provinces, 5);
        assertArrayEquals(new String[]{"广州市", "深圳市", "珠海市", "佛山市", "东莞市"}, cities.getDisplayedValues());
        assertEquals(0, cities.getValue());
        scrollTo(cities, 4);
        view.findViewById(IdIds.tv_config).performClick();
        assertEquals(440000, picked[0].getCode());
        assertEquals("东莞市", picked[1].getName());
        // shown returns null here because confirming also dismisses the dialog.
        assertNull(shown());
    }

    @Test
    public void skipsHongKongMacauTaiwanAndForeignAndAddsExtraAddress() {
        AddressBean other = new AddressBean(100, 990000, "Other");
        // With these arguments, the last four provinces are dropped and the extra bean is
        // appended, and that bean is then the only city.
        AddressPickerDialog.launch(fm, "Other", null, other, null, true, true, (p, c) -> picked = new AddressBean[]{p, c});
        View view = shown();
        NumberPicker provinces = picker(view, IdIds.provincePicker);
        assertEquals(Arrays.asList("北京市", "天津市", "上海市", "江苏省", "浙江省", "广东省", "四川省", "Other"),
                Arrays.asList(provinces.getDisplayedValues()));
        assertArrayEquals(new String[]{"Other"}, picker(view, IdIds.cityPicker).getDisplayedValues());
        view.findViewById(IdIds.tv_config).performClick();
        // The extra entry is returned as both the province and the city.
        assertEquals(other, picked[0]);
        assertEquals(other, picked[1]);
    }

    @Test
    public void cancelClosesWithoutAPick() {
        // The cast picks which launch overload the lambda targets; this one preselects by names
        // rather than codes.
        AddressPickerDialog.launch(fm, "江苏省", "苏州市", (AddressPickerDialog.OnPlaceSetListener) (p, c) -> picked = new AddressBean[0]);
        View view = shown();
        assertEquals("苏州市", picker(view, IdIds.cityPicker).getDisplayedValues()[picker(view, IdIds.cityPicker).getValue()]);
        view.findViewById(IdIds.tv_cancel).performClick();
        assertNull(shown());
        // Cancelling dismisses the dialog without calling the listener, so picked keeps its
        // initial null.
        assertNull(picked);
    }
}
