/*
 * Robolectric tests that drive the More tab of MainActivity and the screens it opens, with the
 * database reset before each test and opened screens closed after it. The static helpers here are
 * reused by ReminderTest and ReportsTest. record writes one day's State keyed by its UTC day
 * start, and markPeriod writes five period days and then reruns the predictor from the saved user.
 * row lays out the whole window before reading a RecyclerView child, and pick turns a bottom
 * picker's wheel and presses Save. Each test opens the tab through its radio button, acts on rows
 * by position, and then checks the database, the preferences or the next started activity.
 */
package com.nortalor.flome.ui.more;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hxt.jiep.R;
import com.nortalor.flome.db.DbReset;
import com.nortalor.flome.db.sync.State;
import com.nortalor.flome.db.sync.User;
import com.nortalor.flome.db.utils.DbNormalUtils;
import com.nortalor.flome.https.ServerUrls;
import com.nortalor.flome.ui.MainActivity;
import com.nortalor.flome.ui.Screens;
import com.nortalor.flome.ui.common.dialog.CommonDialogVerticalButtonFragment;
import com.nortalor.flome.ui.more.dialog.SignInDialogFragment;
import com.nortalor.flome.utils.AppPreferences;
import com.nortalor.flome.utils.DateUtils;
import com.nortalor.flome.utils.PeriodPredictor;
import com.nortalor.flome.view.common.CommonSingleNumberPicker;

import java.time.Duration;
import java.util.Locale;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The More tab as MainActivity shows it: goal, period and cycle lengths, access code, language. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {
    /**
     * Ten days back from the test's today, so the five days that markPeriod writes from here all
     * lie in the past.
     */
    private final LocalDate start = Screens.today().minusDays(10);

    @Before
    public void setUp() throws Exception {
        // Resets the database before each test, so users and day records written by one test do
        // not reach the next.
        DbReset.reset();
    }

    @After
    public void tearDown() {
        // Closes the screens opened through Screens, so no activity from this test is left for the
        // next.
        Screens.closeAll();
    }

    static void idle() {
        // Advances the paused main looper's clock by 200 ms and runs whatever falls due, so work
        // the screens post or delay briefly has finished before the caller asserts; anything
        // scheduled further out stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** A click through ButterKnife or the list's click listener, then the main looper run. */
    static void click(View view) {
        view.performClick();
        // Without this, work that the click posts to the main thread would not yet have run when
        // the caller checks the result.
        idle();
    }

    /** Saves a day record: [status] 1 marks a period day. */
    static void record(LocalDate day, int status, int mood, String symptoms) {
        State state = new State();
        // The day's UTC start in seconds is used as both primary key and dateline, so two records
        // for the same day share one key.
        int dateline = DateUtils.INSTANCE.getUtcDayStartSeconds(day.toDate());
        state.setPk(dateline);
        state.setDateline(dateline);
        state.setStatus(status);
        state.setMood(mood);
        state.setSymptoms(symptoms);
        DbNormalUtils.Companion.getInstance().modify(state);
    }

    /** Marks five days from [start] as a period and predicts again. */
    static void markPeriod(LocalDate start) {
        for (int i = 0; i < 5; i++) {
            // Mood 0 and empty symptoms, so only the period mark is recorded.
            record(start.plusDays(i), State.STATUS_BLOOD_MARK, 0, "");
        }
        User user = DbNormalUtils.Companion.getInstance().queryUser();
        // The predictor is given the cycle, period and luteal lengths stored on the saved user, so
        // its predictions take the new marks into account with the profile the database holds.
        PeriodPredictor.INSTANCE.updateProfile(user.getCycle_days(), user.getBlood_days(), user.getLuteal_days());
    }

    private static MainActivity openMore(ActivityController<MainActivity> controller) {
        MainActivity main = controller.get();
        // Idling before the click lets MainActivity finish its start-up posts before the More
        // radio button is pressed.
        idle();
        click(main.findViewById(R.id.rbMore));
        return main;
    }

    private static MainActivity openMore() throws InterruptedException {
        return openMore(Screens.main());
    }

    /** A row of a list, laid out on a screen tall enough for all of them. */
    static View row(Activity activity, int list, int position) {
        // The decor view is measured and laid out at 480 by 1600 px so the RecyclerView lays out
        // its children; because the list is unscrolled, the child index equals the adapter
        // position.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        return ((RecyclerView) activity.findViewById(list)).getChildAt(position);
    }

    /** Turns the wheel of the bottom picker shown under [tag] and saves. */
    static void pick(FragmentActivity activity, String tag, int index) {
        // The picker is looked up by the tag the screen adds it under; a wrong tag gives null and
        // fails on the next line.
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        ((CommonSingleNumberPicker) picker.getView().findViewById(R.id.npData)).setCurrentItem(index);
        // The chosen index is applied only when Save is clicked, and click idles so the screen's
        // update has run before the caller continues.
        click(picker.getView().findViewById(R.id.btnSave));
    }

    private static void type(Activity activity, String code) {
        Screens.typeCode(activity.findViewById(R.id.vcvAccess), code);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        MainActivity main = openMore();
        // These are the screens for rows 2 to 5, in list order; each click must start the class at
        // the same index.
        Class<?>[] screens = {PeriodCycleActivity.class, MoreReportsActivity.class, ReminderActivity.class,
                ChooseLanguageActivity.class};
        for (int i = 0; i < screens.length; i++) {
            click(row(main, R.id.rvMore, i + 2));
            // getNextStartedActivity removes the intent it returns, so each iteration sees only
            // the start caused by its own click.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        click(row(main, R.id.rvMore, 7));
        // Row 7 starts an intent that wraps the mail intent in EXTRA_INTENT, so the action and
        // mailto data are read from the wrapped intent.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getData().toString().startsWith("mailto:"));
        click(row(main, R.id.rvMore, 8));
        // Row 8 passes the privacy policy URL to the screen it starts in the key_url extra.
        assertEquals(ServerUrls.INSTANCE.getPrivacyPolicyUrl(), shadowOf(main).getNextStartedActivity().getStringExtra("key_url"));
        // signed out, the header asks to sign in; there is no sign-out row
        click(row(main, R.id.rvMore, 0));
        // The sign-in dialog is added under MoreFragment's simple name, which is the same tag that
        // pick uses.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MoreFragment.class.getSimpleName())
                instanceof SignInDialogFragment);
        // Ten rows in total while signed out.
        assertEquals(10, ((RecyclerView) main.findViewById(R.id.rvMore)).getAdapter().getItemCount());
    }

    @Test
    public void goalPickerSavesThePurposeAndHomeFollows() throws Exception {
        // A marked period gives the Home tab data to show once the goal has changed.
        markPeriod(start);
        MainActivity main = openMore();
        click(row(main, R.id.rvMore, 1));
        // Picker index 2 is expected to store purpose 3, and the row label then shows the
        // pregnancy title.
        pick(main, MoreFragment.class.getSimpleName(), 2);

        assertEquals(3, DbNormalUtils.Companion.getInstance().queryUser().getPurpose());
        assertEquals(main.getString(R.string.lg_pregnancy_title),
                ((TextView) row(main, R.id.rvMore, 1).findViewById(R.id.tvInfo)).getText().toString());
        click(main.findViewById(R.id.rbHome));
        // With that goal saved, Home shows its try-to-conceive section.
        assertEquals(View.VISIBLE, main.findViewById(R.id.llyTryConceiveData).getVisibility());
    }

    @Test
    public void lengthPickersSaveTheUserAndPredictAgain() throws Exception {
        markPeriod(start);
        MainActivity main = openMore();
        click(row(main, R.id.rvMore, 2));
        PeriodCycleActivity cycle = Screens.next(PeriodCycleActivity.class);

        click(row(cycle, R.id.rvInfo, 0));
        // The cycle picker's first item is 21, so index 35 - 21 = 14 selects 35 days.
        pick(cycle, PeriodCycleActivity.class.getSimpleName(), 35 - 21);
        click(row(cycle, R.id.rvInfo, 1));
        // The period picker's first item is 1, so index 7 - 1 = 6 selects 7 days.
        pick(cycle, PeriodCycleActivity.class.getSimpleName(), 7 - 1);

        User user = DbNormalUtils.Companion.getInstance().queryUser();
        assertEquals(35, user.getCycle_days());
        assertEquals(7, user.getBlood_days());
        assertEquals("35 " + cycle.getString(R.string.lg_days),
                ((TextView) row(cycle, R.id.rvInfo, 0).findViewById(R.id.tvInfo)).getText().toString());
        // the current cycle now runs 35 days; a new period is marked for 7
        assertEquals(35, PeriodPredictor.INSTANCE.getPeriodInfos().get(0).getCycle().getDuration());
        assertEquals(7, PeriodPredictor.INSTANCE.getPeriodDuration());
    }

    @Test
    public void accessCodeIsSetThenDisabled() throws Exception {
        // The visitor flag is set so that, after the code is saved, MainActivity prompts the user
        // to sign in.
        AppPreferences.Companion.setVisitor(true);
        MainActivity main = openMore();
        click(row(main, R.id.rvMore, 6).findViewById(R.id.switchView));
        // The switch starts AccessCodeActivity for a result; the test builds that activity itself
        // from the recorded intent.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        AccessCodeActivity set = Robolectric.buildActivity(AccessCodeActivity.class, request.intent).setup().get();
        // The first entry moves the screen to confirmation; a differing second entry shows the
        // mismatch error and keeps it open; the matching third entry finishes with RESULT_OK and
        // stores the code.
        type(set, "1234");
        assertEquals(set.getString(R.string.lg_confirm_your_access_code), text(set, R.id.tvTitle));
        type(set, "4321");
        assertEquals(set.getString(R.string.lg_access_code_error), text(set, R.id.tvErrorHint));
        type(set, "1234");
        assertTrue(set.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        assertEquals("1234", AppPreferences.Companion.getAccessCode());
        // not signed in: the prompt to sign in follows
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MoreFragment.class.getSimpleName())
                instanceof CommonDialogVerticalButtonFragment);

        // switching it off asks for the code and clears it
        click(row(main, R.id.rvMore, 6).findViewById(R.id.switchView));
        AccessCodeActivity disable = Robolectric.buildActivity(AccessCodeActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        // Turning the switch off opens the same activity with the disable title, and one correct
        // entry clears the stored code.
        assertEquals(disable.getString(R.string.lg_disable_secure_access), text(disable, R.id.tvTitle));
        type(disable, "1234");
        assertTrue(disable.isFinishing());
        assertNull(AppPreferences.Companion.getAccessCode());
    }

    @Test
    public void languageIsKeptAndMainRecreated() throws Exception {
        // The controller is kept so the test can compare the MainActivity before and after the
        // language change.
        ActivityController<MainActivity> controller = Screens.main();
        MainActivity main = openMore(controller);
        click(row(main, R.id.rvMore, 5));
        ChooseLanguageActivity language = Screens.next(ChooseLanguageActivity.class);
        assertTrue(((RadioButton) language.findViewById(R.id.rbEnglish)).isChecked());
        // MainActivity is paused while the language screen is in front, as it would be on a
        // device, so it notices the change when it resumes.
        controller.pause();
        click(language.findViewById(R.id.rbThai));
        assertEquals(ChooseLanguageActivity.SELECT_THAI, AppPreferences.Companion.getSelectedLanguage());
        // The choice is saved in preferences and applied at once to the language screen's resource
        // configuration.
        assertEquals(new Locale("th"), language.getResources().getConfiguration().locale);
        controller.resume();
        Screens.mainThreadDone();
        // After it resumes and the main thread has drained, the controller holds a different
        // MainActivity instance, which shows the activity was recreated.
        assertNotSame(main, controller.get());
    }
}
