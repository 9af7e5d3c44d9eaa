/*
 * Opens AreaCodeSelectorFragment with either a callback or a TextView to fill, and reads its rows
 * by adapter position. The list's holders only exist once the dialog window has been measured and
 * laid out, so list does that at 480x800 before it returns the RecyclerView. Position 0 is the
 * hot-regions header, nine hot regions follow, and then come letter titles, each with the
 * countries under it. A tap on a row hands over the country or writes its code, and then the
 * dialog closes.
 */
package com.evnotra.lib.utilandview.dialog.areacodepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evnotra.lib.utilandview.IdIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The country-code picker: the hot header and the indexed list from assets/area_code.json. */
@RunWith(RobolectricTestRunner.class)
public class AreaCodeSelectorFragmentTest {

    private AppCompatActivity activity;
    private FragmentManager fm;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fm = activity.getSupportFragmentManager();
    }

    private AreaCodeSelectorFragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AreaCodeSelectorFragment) fm.findFragmentByTag("AreaCodeSelectorFragment");
    }

    /** The rows as laid out on a 480x800 screen. */
    private static RecyclerView list(AreaCodeSelectorFragment fragment) {
        // Without this measure and layout, no rows are bound and findViewHolderForAdapterPosition
        // would have no holders to return.
        View root = fragment.getDialog().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return fragment.indexableLayout.getRecyclerView();
    }

    /** The text of a row's view id, or of the row itself (id 0: a letter title). */
    private static String text(RecyclerView list, int position, int id) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // For a title row the item view is itself the TextView, so id 0 means no lookup inside the
        // row.
        return ((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString();
    }

    @Test
    public void pickCallsBackWithTheCountry() {
        CountryEntity[] picked = new CountryEntity[1];
        AreaCodeSelectorFragment.launch(fm, country -> picked[0] = country);
        AreaCodeSelectorFragment fragment = shown();
        RecyclerView list = list(fragment);
        assertEquals("选择国家和地区", fragment.tvTitle.getText().toString());
        assertEquals("热门地区", text(list, 0, 0));
        assertEquals("China", text(list, 1, IdIds.tv_country));
        assertEquals("+86", text(list, 1, IdIds.tv_code));
        // after the nine hot regions, the rest under their letters
        assertEquals("A", text(list, 10, 0));
        assertEquals("Australia", text(list, 11, IdIds.tv_country));

        list.findViewHolderForAdapterPosition(11).itemView.performClick();
        // The callback's country code has no plus sign, whereas the TextView form writes it with a
        // leading "+".
        assertEquals("61", picked[0].getCode());
        assertNull(shown());
    }

    @Test
    public void pickFillsTheTextView() {
        TextView code = new TextView(activity);
        AreaCodeSelectorFragment.launch(fm, code);
        // Position 2 is the second hot region, and tapping it writes "+852" into the TextView.
        list(shown()).findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("+852", code.getText().toString());
        assertNull(shown());
    }
}
