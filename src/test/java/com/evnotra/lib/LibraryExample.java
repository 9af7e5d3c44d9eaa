/*
 * Opens the library's two picker dialogs and then a page of its custom views inside an activity
 * built by Robolectric, printing what is on screen and saving PNG snapshots. It runs under JUnit
 * or through main, which runs this class and exits with 0 or 1. run sets the shared application
 * context first, then launches each dialog and confirms a pick. After each step the main looper is
 * idled so the queued fragment work has run before the dialog is looked up, drawn or clicked.
 * views builds the page, advances the looper clock so animations and the delayed post play, takes
 * a snapshot, and ends with synthetic drags.
 */
package com.evnotra.lib;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evnotra.lib.utilandview.ContextProvider;
import com.evnotra.lib.utilandview.IdIds;
import com.evnotra.lib.utilandview.base.SimpleBaseAdapter;
import com.evnotra.lib.utilandview.dialog.addresspicker.AddressPickerDialog;
import com.evnotra.lib.utilandview.dialog.areacodepicker.AreaCodeSelectorFragment;
import com.evnotra.lib.utilandview.util.DensityUtils;
import com.evnotra.lib.utilandview.view.AdapterLinearLayout;
import com.evnotra.lib.utilandview.view.BottomScrollView;
import com.evnotra.lib.utilandview.view.CenterRadioButton;
import com.evnotra.lib.utilandview.view.NoScrollViewPager;
import com.evnotra.lib.utilandview.view.PageWidget;
import com.evnotra.lib.utilandview.view.RiseNumberTextView;
import com.evnotra.lib.utilandview.view.SquareImageView;
import com.evnotra.lib.utilandview.view.SquareTextView;
import com.evnotra.lib.utilandview.view.SyncProgressBar;
import com.evnotra.lib.utilandview.view.picker.NumberPicker;
import com.necer.calendar.WeekCalendar;
import com.necer.entity.NDate;
import com.necer.painter.CalendarPainter;
import com.necer.utils.Attrs;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import app.calendar.adapter.MonthPagerAdapter;
import app.scheduling.DelayedPoster;

/**
 * The library's example: in a plain host activity it opens the address picker and the
 * country-code picker and picks in each, then shows a screen of the library's views; it prints
 * what is on screen and writes target/screenshots/library-*.png.
 * Run: mvn -B -q test-compile exec:java@library-example
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class LibraryExample {
    /**
     * Matches the w480dp-h800dp-mdpi qualifier; at mdpi one dp is one pixel, so these sizes cover
     * exactly the configured screen.
     */
    private static final int W = 480, H = 800;
    /**
     * Serves as the context for every view created here and supplies the decor view that each
     * snapshot draws.
     */
    private AppCompatActivity host;
    /** Kept until its task has run: its handler holds it only weakly. */
    private DelayedPoster poster;

    /**
     * JUnitCore runs the class outside a test runner; every failure's trace is printed and the
     * exit status is 1 if any test failed.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(LibraryExample.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // as the app's Application class does at start
        ContextProvider.appContext = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so it has a window and a
        // fragment manager that can show dialogs.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentManager fm = host.getSupportFragmentManager();

        // The two codes choose the province and city that start selected; the lambda prints only
        // when the pick is confirmed.
        AddressPickerDialog.launch(fm, 440000, 440300, null, null, (province, city) ->
                System.out.println("Picked: " + province.getName() + " / " + city.getName() + " (" + city.getCode() + ")"));
        // The lookup by tag only finds the dialog after the looper has run the commit that shows
        // it, so shown idles first.
        DialogFragment address = shown(fm, "AddressPickerDialog");
        show("address-picker", address);
        // Confirming with nothing scrolled hands back the preselected province and city to the
        // listener above.
        address.getView().findViewById(IdIds.tv_config).performClick();

        TextView code = new TextView(host);
        // Given a TextView instead of a callback, the picker writes the picked code into it, with
        // a leading plus.
        AreaCodeSelectorFragment.launch(fm, code);
        DialogFragment areaCode = shown(fm, "AreaCodeSelectorFragment");
        show("country-code-picker", areaCode);
        // The list is the first child of the il_1 group; adapter position 0 is the header row, so
        // position 3 is the third hot region.
        RecyclerView list = (RecyclerView) ((ViewGroup) areaCode.getView().findViewById(IdIds.il_1)).getChildAt(0);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        System.out.println("Country code filled in: " + code.getText());
        // Lets the picker's dismissal run before setContentView replaces the activity's content.
        shadowOf(Looper.getMainLooper()).idle();

        views();
    }

    /**
     * Each widget goes under a grey label into one vertical page inside a BottomScrollView;
     * animations and the delayed post only run once the looper clock is advanced near the end.
     */
    private void views() throws Exception {
        BottomScrollView scroll = new BottomScrollView(host);
        LinearLayout page = new LinearLayout(host);
        page.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(page);
        host.setContentView(scroll);

        SyncProgressBar sync = new SyncProgressBar(host);
        // Two dot frames of 200 ms each, so the 3 s idle further down cycles the icon many times.
        AnimationDrawable icon = new AnimationDrawable();
        icon.addFrame(dot(Color.rgb(240, 98, 146)), 200);
        icon.addFrame(dot(Color.rgb(30, 136, 229)), 200);
        sync.setAnimDrawable(icon);
        // In add, -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
        add(page, "SyncProgressBar", sync, -1, -2);
        RiseNumberTextView rise = new RiseNumberTextView(host);
        add(page, "RiseNumberTextView", rise, -2, -2);
        RadioGroup tabs = new RadioGroup(host);
        tabs.setOrientation(RadioGroup.HORIZONTAL);
        for (int i = 0; i < 3; i++) {
            CenterRadioButton tab = new CenterRadioButton(host);
            StateListDrawable states = new StateListDrawable();
            // A StateListDrawable uses the first state set that matches, and the empty set matches
            // every state, so the checked state has to be added before it.
            states.addState(new int[]{android.R.attr.state_checked}, new ColorDrawable(Color.rgb(240, 98, 146)));
            states.addState(new int[0], new ColorDrawable(Color.LTGRAY));
            tab.setButtonDrawable(states);
            tab.setShowRed(i == 2);
            // A width of 0 with weight 1 splits the row into three equal tabs, each 70 dp tall.
            tabs.addView(tab, new RadioGroup.LayoutParams(0, DensityUtils.dpToPx(70), 1));
        }
        // RadioGroup gives each child that lacks an id a generated one when the child is added, so
        // the first tab can be checked by its id.
        tabs.check(tabs.getChildAt(0).getId());
        add(page, "CenterRadioButton (first checked, red dot on the last)", tabs, -1, -2);
        LinearLayout squares = new LinearLayout(host);
        SquareTextView number = new SquareTextView(host);
        number.setText("28");
        number.setBackgroundColor(Color.rgb(255, 224, 178));
        squares.addView(number, new LinearLayout.LayoutParams(DensityUtils.dpToPx(48), DensityUtils.dpToPx(20)));
        SquareImageView image = new SquareImageView(host);
        image.setImageDrawable(new ColorDrawable(Color.rgb(128, 203, 196)));
        squares.addView(image, new LinearLayout.LayoutParams(DensityUtils.dpToPx(48), DensityUtils.dpToPx(20)));
        add(page, "SquareTextView, SquareImageView", squares, -1, -2);
        AdapterLinearLayout rows = new AdapterLinearLayout(host);
        rows.setOrientation(LinearLayout.VERTICAL);
        // simple_list_item_1 has a TextView as its root, which is why onBindHolder can cast
        // itemView directly.
        SimpleBaseAdapter<String> adapter = new SimpleBaseAdapter<String>(host, Arrays.asList("Row one", "Row two")) {
            @Override
            protected void onBindHolder(ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(getItem(position));
            }

            @Override
            public int getItemResource(int type) {
                return android.R.layout.simple_list_item_1;
            }
        };
        rows.setAdapter(adapter);
        // The row is added after setAdapter, so it only shows if the layout follows a change in
        // the adapter's data.
        adapter.add("Row three, added later");
        add(page, "AdapterLinearLayout + SimpleBaseAdapter", rows, -1, -2);
        PageWidget curl = new PageWidget(host);
        // The curl area is W by 90 dp, the same size as the two page bitmaps.
        curl.setViewSize(W, DensityUtils.dpToPx(90));
        curl.setBitmaps(pageBitmap(Color.rgb(255, 249, 196)), pageBitmap(Color.rgb(197, 225, 165)));
        // Puts the touch point at 288 px across (0.6 of 480) and 10 px down, which sets where the
        // curl is drawn.
        curl.setTouchXY(W * 0.6f, 10);
        add(page, "PageWidget (page curl)", curl, -1, DensityUtils.dpToPx(90));
        WeekCalendar week = new WeekCalendar(host, new Attrs(), new DayPainter());
        add(page, "WeekCalendar stand-in on WeekPagerAdapter", week, -1, DensityUtils.dpToPx(40));
        NoScrollViewPager pager = new NoScrollViewPager(host);
        MonthPagerAdapter months = new MonthPagerAdapter(host, new Attrs(), new LocalDate(2024, 5, 10), null);
        pager.setAdapter(months);
        pager.setBackgroundColor(Color.rgb(236, 239, 241));
        // false jumps straight to the adapter's current page without a scroll animation.
        pager.setCurrentItem(months.getCurrentPosition(), false);
        TextView posted = new TextView(host);
        // Added to the page without a label; its text stays empty until the clock is advanced by 1
        // s or more.
        page.addView(posted);
        poster = new DelayedPoster();
        poster.postDelayed(() -> posted.setText("DelayedPoster ran this after 1 s"), 1000);
        // H / 2 makes the pager 400 px tall.
        add(page, "NoScrollViewPager on MonthPagerAdapter (a MonthView draws only inside a calendar)", pager, -1, H / 2);

        // The animations are started before the looper clock moves, so the 3 s idle plays them and
        // also runs the 1000 ms post.
        sync.start();
        sync.incrementProgressBy(60);
        rise.withNumber(1234.5f);
        rise.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("Sync progress " + sync.getProgress() + ", month pager on page " + pager.getCurrentItem() + " of " + months.getCount());
        // With no dialog, shoot dumps the texts of the whole activity window.
        shoot("views", host.getWindow().getDecorView(), null);

        // The listener removes itself at the first bottom report, so the message prints once even
        // if more scroll events follow.
        scroll.setOnScrollToBottomLintener(bottom -> {
            if (bottom) {
                System.out.println("BottomScrollView: scrolled to the bottom");
                scroll.setOnScrollToBottomLintener(null);
            }
        });
        // The finger moves 2400 px upward (three screen heights), which scrolls the content toward
        // its end.
        drag(scroll, 0, -3 * H);
        // A full-width swipe to the left; the printout that follows shows which page the pager is
        // on afterwards.
        drag(pager, -W, 0);
        System.out.println("After a swipe the NoScrollViewPager is still on page " + pager.getCurrentItem());
    }

    /**
     * Idles the main looper and then looks the fragment up by tag; returns null if no fragment has
     * that tag.
     */
    private static DialogFragment shown(FragmentManager fm, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) fm.findFragmentByTag(tag);
    }

    /**
     * A dialog has its own window, outside the activity's view tree, so its decor view is passed
     * separately to be drawn over the screen.
     */
    private void show(String name, DialogFragment dialog) throws Exception {
        shoot(name, host.getWindow().getDecorView(), dialog.getDialog().getWindow().getDecorView());
    }

    /** Lays out the screen (and a dialog's window over it) at 480x800, prints its texts, writes a PNG. */
    private static void shoot(String name, View screen, View dialog) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, W, H);
        screen.draw(canvas);
        System.out.println("On screen (" + name + "):");
        if (dialog == null) {
            dump(screen, "  ");
        } else {
            // Dims the screen behind the dialog with black at alpha 0x99, about 60 % opacity.
            canvas.drawColor(0x99000000);
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) dialog.getLayoutParams();
            // The dialog is measured from its window's layout params and then centred; a 300 by
            // 400 dialog would get left (480 - 300) / 2 = 90 and top (800 - 400) / 2 = 200.
            dialog.measure(spec(lp.width, W), spec(lp.height, H));
            int left = (W - dialog.getMeasuredWidth()) / 2, top = (H - dialog.getMeasuredHeight()) / 2;
            dialog.layout(left, top, left + dialog.getMeasuredWidth(), top + dialog.getMeasuredHeight());
            // draw paints from the canvas origin and ignores the layout position, so the canvas is
            // moved to place the dialog at left, top.
            canvas.translate(left, top);
            dialog.draw(canvas);
            // Only the dialog's texts are printed, not those of the dimmed screen behind it.
            dump(dialog, "  ");
        }
        File out = new File("target/screenshots/library-" + name + ".png");
        // Creates target/screenshots if it does not yet exist.
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    /**
     * Turns a window layout size into a measure spec: a positive size is exact, MATCH_PARENT is
     * exactly max, and WRAP_CONTENT or 0 becomes at most max; for example, -2 with max 480 gives
     * AT_MOST 480.
     */
    private static int spec(int size, int max) {
        return size > 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(max, size == ViewGroup.LayoutParams.MATCH_PARENT
                ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
    }

    /**
     * Walks the visible tree depth first and prints one line per readable widget; hidden or gone
     * subtrees are skipped entirely.
     */
    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Checked before the ViewGroup case so the wheel prints as one line rather than as its
        // inner children. getValue is used as an index into the displayed values, so value 4 of
        // eleven names prints the fifth name and "(5 of 11)".
        if (v instanceof NumberPicker) {
            NumberPicker picker = (NumberPicker) v;
            System.out.println(indent + "NumberPicker " + picker.getDisplayedValues()[picker.getValue()]
                    + " (" + (picker.getValue() + 1) + " of " + picker.getDisplayedValues().length + ")");
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + v.getClass().getSimpleName() + " \"" + ((TextView) v).getText() + "\"");
        } else if (v instanceof LinearLayout && ((LinearLayout) v).getChildCount() == 2
                && ((LinearLayout) v).getChildAt(0) instanceof TextView && ((LinearLayout) v).getChildAt(1) instanceof TextView) {
            System.out.println(indent + "row \"" + ((TextView) ((LinearLayout) v).getChildAt(0)).getText()
                    + "\" \"" + ((TextView) ((LinearLayout) v).getChildAt(1)).getText() + "\"");
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }

    /**
     * Adds a grey title, then the view with the given width and height, so every widget on the
     * page follows its label.
     */
    private void add(LinearLayout page, String label, View view, int width, int height) {
        TextView title = new TextView(host);
        title.setText(label);
        title.setTextColor(Color.GRAY);
        title.setPadding(8, 12, 8, 2);
        page.addView(title);
        page.addView(view, new LinearLayout.LayoutParams(width, height));
    }

    private static GradientDrawable dot(int color) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        // setSize gives the oval an intrinsic size of 14 dp, which sets the size of the animated
        // icon.
        dot.setSize(DensityUtils.dpToPx(14), DensityUtils.dpToPx(14));
        return dot;
    }

    private static Bitmap pageBitmap(int color) {
        // Same size as the curl widget, W by 90 dp, filled with one colour.
        Bitmap bitmap = Bitmap.createBitmap(W, DensityUtils.dpToPx(90), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** A finger moving by (dx, dy) from the middle of the view. */
    private static void drag(View view, int dx, int dy) {
        // Each event is built from the same down time t, and the event times step forward from it.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 10 ms apart, each adding a tenth of the offset; with dy = -2400 every step
            // moves 240 px further up.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Advances the looper clock by 1 s so any fling or settle animation started by the gesture
        // can finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Day numbers; today and the selected day in colour. */
    private static final class DayPainter implements CalendarPainter {
        /**
         * Shared by every call to day, which sets colour, size and alignment again each time, so
         * no setting carries over between calls.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        private void day(Canvas canvas, Rect rect, NDate date, int color) {
            paint.setColor(color);
            paint.setTextSize(DensityUtils.dpToPx(14));
            paint.setTextAlign(Paint.Align.CENTER);
            // Text is drawn on its baseline, so 5 px is added to push the number down toward the
            // cell's vertical centre.
            canvas.drawText(String.valueOf(date.localDate.getDayOfMonth()), rect.centerX(), rect.centerY() + 5, paint);
        }

        @Override
        public void onDrawToday(Canvas canvas, Rect rect, NDate date, boolean isSelected) {
            // Today is always pink, whether or not it is the selected day.
            day(canvas, rect, date, Color.rgb(240, 98, 146));
        }

        @Override
        public void onDrawCurrentMonthOrWeek(Canvas canvas, Rect rect, NDate date, boolean isSelected) {
            // In the current month or week, the selected day is blue and every other day is dark
            // grey.
            day(canvas, rect, date, isSelected ? Color.rgb(30, 136, 229) : Color.DKGRAY);
        }

        @Override
        public void onDrawNotCurrentMonth(Canvas canvas, Rect rect, NDate date) {
            day(canvas, rect, date, Color.LTGRAY);
        }

        @Override
        public void onDrawDisableDate(Canvas canvas, Rect rect, NDate date) {
            day(canvas, rect, date, Color.LTGRAY);
        }
    }
}
