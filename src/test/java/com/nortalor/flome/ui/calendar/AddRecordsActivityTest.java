/*
 * Drives the day-records screen from the calendar tab. setUp resets shared state, opens the
 * calendar tab and taps the day two days before today, which shows that day's popup. open clicks
 * the popup's add button, stops the main activity as a real switch would, and builds
 * AddRecordsActivity from the intent that was started. back restarts the main activity and lays
 * out the calendar to read the popup's list. Results are checked on screen and in the State row
 * stored for that day's dateline.
 */
package com.nortalor.flome.ui.calendar;

import static com.nortalor.flome.ui.Screens.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hxt.jiep.R;
import com.nortalor.flome.db.DbReset;
import com.nortalor.flome.db.sync.State;
import com.nortalor.flome.db.utils.DbNormalUtils;
import com.nortalor.flome.ui.MainActivity;
import com.nortalor.flome.ui.Screens;
import com.nortalor.flome.ui.calendar.dialog.WeightPickerDialogFragment;
import com.nortalor.flome.ui.calendar.dialog.WeightUnitSelectListener;
import com.nortalor.flome.utils.AppPreferences;
import com.nortalor.flome.utils.DateUtils;
import com.nortalor.flome.wiget.WeightTextView;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Day records: moods, sex, symptoms, mucus, note and weight saved for the day and shown again, in
 * the day's popup too.
 */
@RunWith(RobolectricTestRunner.class)
public class AddRecordsActivityTest {
    /**
     * Screens.today waits past midnight when midnight is close, so the test and the app agree on
     * the day; two days back is always a past day.
     */
    private final LocalDate day = Screens.today().minusDays(2);

    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        DbReset.reset();
        main = CalendarScreen.openCalendarTab();
        CalendarScreen.tap(CalendarScreen.monthView(main.get(), day), day);
    }

    /** The day's records screen, opened from the day's popup in the calendar tab. */
    private AddRecordsActivity open() {
        click(main.get().findViewById(R.id.ivAddMoods));
        // Stopping the main activity while the records screen is in front means back() runs a real
        // restart and resume.
        main.pause().stop();
        AddRecordsActivity activity = Robolectric.buildActivity(AddRecordsActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Back to the calendar tab; the popup's list of the day's records. */
    private RecyclerView back() {
        main.restart().resume();
        // The calendar must be laid out again before the popup's list can be found and measured.
        CalendarScreen.layout(main.get());
        return main.get().findViewById(R.id.clCycleInfo).findViewById(R.id.rvMoods);
    }

    private static View item(AddRecordsActivity activity, int list, int position) {
        // getChildAt returns only laid-out rows, so a position must be among the rows on screen.
        return ((RecyclerView) activity.findViewById(list)).getChildAt(position);
    }

    private static WeightPickerDialogFragment weightPicker(AddRecordsActivity activity) {
        click(activity.findViewById(R.id.wtvWeight));
        // The picker is found by its class's simple name, which is the tag it is shown under.
        return (WeightPickerDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(WeightPickerDialogFragment.class.getSimpleName());
    }

    private static String weightText(AddRecordsActivity activity) {
        View view = activity.findViewById(R.id.wtvWeight);
        LinearLayout integer = view.findViewById(R.id.llInteger);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < integer.getChildCount(); i++) {
            text.append(((TextView) integer.getChildAt(i)).getText());
        }
        // Builds the text shown on screen, for example "99.2 lbs"; with no weight the digits are
        // empty and the result is ". lbs".
        return text + "." + ((TextView) view.findViewById(R.id.tvDecimal)).getText()
                + " " + ((TextView) view.findViewById(R.id.tvUnit)).getText();
    }

    private State stored() {
        return DbNormalUtils.Companion.getInstance().queryStateByDateline(DateUtils.INSTANCE.getDateline(day.toDate()));
    }

    @Test
    public void recordsAreSavedForTheDayAndShownAgainWithTheWeightUnitKept() {
        AddRecordsActivity activity = open();
        item(activity, R.id.rvMoods, 0).performClick();
        item(activity, R.id.rvMoods, 2).performClick();
        item(activity, R.id.rvSex, 1).performClick();
        // Symptoms clicked in the order 2 then 0 are stored ascending and one higher than their
        // positions: "1,3".
        item(activity, R.id.rvSymptoms, 2).performClick();
        item(activity, R.id.rvSymptoms, 0).performClick();
        // Mucus row 4 is stored as 5, and sex row 1 as 2.
        item(activity, R.id.rvCervicalMucus, 4).performClick();
        ((EditText) activity.findViewById(R.id.etNote)).setText("note");

        // 45.0 kg, the picker's default, switched to lbs: 99.2 lbs
        WeightPickerDialogFragment picker = weightPicker(activity);
        // Index 1 of the unit list switches the picker to lbs.
        new WeightUnitSelectListener(picker).onItemSelected(1);
        // 45.0 kg × 2.2046 ≈ 99.2 lbs.
        click(picker.getView().findViewById(R.id.btnSave));
        assertEquals("99.2 lbs", weightText(activity));
        // Saving finishes the records screen.
        click(activity.findViewById(R.id.btnSave));
        assertTrue(activity.isFinishing());
        RecyclerView popupRecords = back();
        assertTrue(popupRecords.isShown());
        // The popup's list has six items for the records just picked.
        assertEquals(6, popupRecords.getAdapter().getItemCount());

        State state = stored();
        assertEquals(1 | 4, state.getMood());
        assertEquals(2, state.getSex());
        assertEquals("1,3", state.getSymptoms());
        assertEquals(5, state.getCervical_mucus());
        assertEquals("note", state.getDiary());
        // The stored value is 44996, not 45000: the 99.2 lbs shown is converted back, which is
        // about 44.996 kg.
        assertEquals(44996, state.getWeight());
        // The chosen unit is kept as a preference, so the reopened screen shows lbs again.
        assertEquals(WeightTextView.UNIT_LBS, AppPreferences.Companion.getWeightUnit());

        AddRecordsActivity again = open();
        assertEquals("99.2 lbs", weightText(again));
        assertEquals("note", ((EditText) again.findViewById(R.id.etNote)).getText().toString());
        // Mood row 2 was picked and is checked; row 1 was not and is not.
        assertEquals(View.VISIBLE, item(again, R.id.rvMoods, 2).findViewById(R.id.ivCheck).getVisibility());
        assertEquals(View.GONE, item(again, R.id.rvMoods, 1).findViewById(R.id.ivCheck).getVisibility());

        // clearing the weight stores 0 at once
        click(weightPicker(again).getView().findViewById(R.id.tvClear));
        // Clear empties the shown weight.
        assertEquals(". lbs", weightText(again));
        // The weight is stored as 0 at once, without pressing save.
        assertEquals(0, stored().getWeight());
    }
}
