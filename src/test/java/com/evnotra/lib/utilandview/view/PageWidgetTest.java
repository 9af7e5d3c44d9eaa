/*
 * Feeds PageWidget raw touch sequences through doTouchEvent, with no layout or drawing, and checks
 * the direction that reviseCheck reports after release.
 */
package com.evnotra.lib.utilandview.view;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The page curl's direction at release. */
@RunWith(RobolectricTestRunner.class)
public class PageWidgetTest {

    /**
     * Every event has time 0, y 100 and meta state 0, so only the action and x change.
     */
    private static void touch(PageWidget page, int action, float x) {
        page.doTouchEvent(MotionEvent.obtain(0, 0, action, x, 100, 0));
    }

    @Test
    public void aDragTurnsThePageAndATapAfterItDoesNot() {
        PageWidget page = new PageWidget(RuntimeEnvironment.getApplication());
        touch(page, MotionEvent.ACTION_DOWN, 100);
        touch(page, MotionEvent.ACTION_MOVE, 80);
        touch(page, MotionEvent.ACTION_MOVE, 50);
        touch(page, MotionEvent.ACTION_UP, 50);
        // A drag that moves left from x 100 to 50 is reported as DIRECTION_RIGHT.
        assertEquals(PageWidget.DIRECTION_RIGHT, page.reviseCheck());
        touch(page, MotionEvent.ACTION_DOWN, 250);
        touch(page, MotionEvent.ACTION_UP, 250);
        // A down and up at the same x with no move reports NONE, so the earlier drag does not
        // carry over.
        assertEquals(PageWidget.DIRECTION_NONE, page.reviseCheck());
    }
}
