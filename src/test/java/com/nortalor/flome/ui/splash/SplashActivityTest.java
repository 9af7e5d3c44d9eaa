/*
 * Robolectric tests of the app's start screen, each with a new network client and with screens
 * closed afterwards. launch checks that the application class is FloMeApplication and that the
 * package's launcher intent resolves to SplashActivity, then opens it. The tests check the routing
 * decided from the stored preferences: a new user goes to the guide once the config is fetched
 * from a local ApiServer, a visitor or a user with an access token goes to MainActivity, and a
 * stored access code must be entered before MainActivity opens.
 */
package com.nortalor.flome.ui.splash;

import static com.nortalor.flome.ui.Screens.app;
import static com.nortalor.flome.ui.Screens.started;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.hxt.jiep.R;
import com.nortalor.flome.FloMeApplication;
import com.nortalor.flome.server.ApiServer;
import com.nortalor.flome.ui.MainActivity;
import com.nortalor.flome.ui.Screens;
import com.nortalor.flome.ui.more.AccessCodeActivity;
import com.nortalor.flome.utils.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The start: the manifest's launcher asks the server for the config and routes when its timer ends. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        // Each test gets a new network client, so earlier connections or settings do not carry
        // over.
        Screens.newNetworkClient();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    private static Activity launch() {
        assertTrue(app() instanceof FloMeApplication);
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Screens.open(SplashActivity.class, launcher);
    }

    @Test
    public void aNewUserIsRoutedToTheGuideWithTheConfigSaved() throws Exception {
        // A local ApiServer answers the config request; it is stopped in finally even if an
        // assertion fails.
        ApiServer server = ApiServer.start();
        try {
            Activity splash = launch();
            Intent guide = started(SplashGuideActivity.class);
            assertTrue(splash.isFinishing());
            // The guide is started with FLAG_ACTIVITY_CLEAR_TASK, so it replaces the task rather
            // than stacking on top of the splash screen.
            assertTrue((guide.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
            // The saved config string includes the local server's address, which shows the
            // server's response was stored.
            assertTrue(app().getSharedPreferences("flome_preferences", 0).getString("config", "").contains("127.0.0.1"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aVisitorOrALoggedInUserIsRoutedToMain() throws Exception {
        AppPreferences.Companion.setVisitor(true);
        launch();
        started(MainActivity.class);

        // Either the visitor flag or an access token is enough to route to MainActivity.
        AppPreferences.Companion.setVisitor(false);
        AppPreferences.Companion.setAccessToken("token");
        launch();
        started(MainActivity.class);
    }

    @Test
    public void aSetAccessCodeIsAskedFirstAWrongOneRefusedThenMainOpens() throws Exception {
        AppPreferences.Companion.setVisitor(true);
        AppPreferences.Companion.setAccessCode("1234");
        Activity splash = launch();
        Intent lock = started(AccessCodeActivity.class);
        ShadowActivity.IntentForResult forResult = shadowOf(splash).getNextStartedActivityForResult();
        // The code screen is requested with request code 2, and the splash screen stays open to
        // receive its result.
        assertEquals(2, forResult.requestCode);
        assertFalse(splash.isFinishing());

        AccessCodeActivity unlock = Screens.open(AccessCodeActivity.class, lock);
        // A wrong code shows the incorrect-code hint and leaves the screen open for another try.
        Screens.typeCode(unlock.findViewById(R.id.vcvAccess), "9999");
        assertEquals(unlock.getString(R.string.lg_access_code_incorrect),
                ((TextView) unlock.findViewById(R.id.tvErrorHint)).getText().toString());
        assertFalse(unlock.isFinishing());
        Screens.typeCode(unlock.findViewById(R.id.vcvAccess), "1234");
        assertTrue(unlock.isFinishing());
        // The unlock result is handed back to the splash screen by the test, which then opens
        // MainActivity and finishes.
        shadowOf(splash).receiveResult(lock, shadowOf(unlock).getResultCode(), null);
        started(MainActivity.class);
        assertTrue(splash.isFinishing());
    }
}
