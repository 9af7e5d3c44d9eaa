/*
 * Robolectric tests of the account flow against ApiServer, started fresh for each test. They cover
 * signing up or logging in by an emailed code, syncing records, a refused upload, email checks and
 * signing out. signIn walks the screens from the sign-in dialog to SyncActivity, and syncedToMain
 * runs the sync that screen started until MainActivity opens. leaveInstall and returnToInstall
 * copy the database file and preferences aside and back, so one test can act as two installs
 * sharing an account. saveDay writes the single state record keyed by DAY, whose mood is followed
 * across installs and the server.
 */
package com.nortalor.flome.ui.login;

import static com.nortalor.flome.ui.Screens.app;
import static com.nortalor.flome.ui.Screens.click;
import static com.nortalor.flome.ui.Screens.next;
import static com.nortalor.flome.ui.Screens.started;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hxt.jiep.R;
import com.nortalor.flome.db.DbReset;
import com.nortalor.flome.db.sync.State;
import com.nortalor.flome.db.sync.User;
import com.nortalor.flome.db.utils.DbNormalUtils;
import com.nortalor.flome.server.ApiServer;
import com.nortalor.flome.service.SyncService;
import com.nortalor.flome.ui.MainActivity;
import com.nortalor.flome.ui.Screens;
import com.nortalor.flome.ui.SyncActivity;
import com.nortalor.flome.ui.more.LogOutActivity;
import com.nortalor.flome.ui.more.dialog.SignInDialogFragment;
import com.nortalor.flome.ui.splash.SplashGuideActivity;
import com.nortalor.flome.utils.AppPreferences;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign up and log in by an emailed code against the server stand-in, sync, sign out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private static final String EMAIL = "ann@mail.example";
    /**
     * Used as both dateline and primary key of the one state record these tests write.
     */
    private static final int DAY = 1700006400;
    /**
     * Started fresh in setUp and stopped in tearDown.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        DbReset.reset();
        // A new network client is made for each test, before the server starts.
        Screens.newNetworkClient();
        server = ApiServer.start();
    }

    @After
    public void tearDown() {
        // Screens are closed before the server stops.
        Screens.closeAll();
        server.stop();
    }

    private static DbNormalUtils db() {
        return DbNormalUtils.Companion.getInstance();
    }

    private static SharedPreferences prefs() {
        // Mode 0 is private mode; leaveInstall and returnToInstall save and restore this file's
        // entries.
        return app().getSharedPreferences("flome_preferences", 0);
    }

    /** Signs up (from the sign-in dialog) or logs in (its log-in tip) with the mailed code. */
    private SyncActivity signIn(boolean signUp) throws Exception {
        SplashGuideActivity host = Screens.open(SplashGuideActivity.class, new Intent(app(), SplashGuideActivity.class));
        FragmentManager fragments = host.getSupportFragmentManager();
        // Shown under the tag MoreFragment, which is how its view is found just below.
        SignInDialogFragment.Companion.newInstance().show(fragments, "MoreFragment");
        shadowOf(Looper.getMainLooper()).idle();
        // The sign-up row starts sign-up at once, while the login link opens a tip dialog first.
        click(fragments.findFragmentByTag("MoreFragment").getView().findViewById(signUp ? R.id.flySignUp : R.id.viewLogin));
        if (!signUp) {
            // the tip's texts, set by resource before it is shown
            View tip = ((DialogFragment) fragments.findFragmentByTag("SignInDialogFragment")).getView();
            assertEquals(app().getString(R.string.lg_login_tip), ((TextView) tip.findViewById(R.id.tvInfo)).getText().toString());
            // tvRight in the tip goes on to LoginActivity.
            click(tip.findViewById(R.id.tvRight));
        }
        LoginActivity login = next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etEmail)).setText(EMAIL);
        click(login, R.id.btnSendCode);
        VerificationCodeActivity code = next(VerificationCodeActivity.class);
        // The code typed is the one the server recorded for this address.
        Screens.typeCode(code.findViewById(R.id.vcvCode), server.codeSentTo(EMAIL));
        return next(SyncActivity.class);
    }

    /** Runs the sync that the sync screen started, until main opens. */
    private static void syncedToMain() throws Exception {
        Screens.runStartedSync();
        started(MainActivity.class);
    }

    private static void saveDay(int mood) {
        // Reuses the stored record for DAY if there is one, so repeated calls change one record;
        // saveDay(2) then saveDay(5) leaves a single record with mood 5.
        State day = db().queryStateByDateline(DAY);
        if (day == null) {
            day = new State();
            day.setDateline(DAY);
            day.setPk(DAY);
        }
        day.setMood(mood);
        db().modify(day);
    }

    /** Leaves an install: its database and preferences are put aside, as a new install has none. */
    private static Object[] leaveInstall() throws Exception {
        // The database is closed before its file is copied and deleted.
        DbReset.closeDb();
        File saved = File.createTempFile("install", ".db");
        Files.copy(app().getDatabasePath("db_floMe").toPath(), saved.toPath(), StandardCopyOption.REPLACE_EXISTING);
        app().deleteDatabase("db_floMe");
        // Copied into a new map so the entries outlive the clear below.
        Map<String, Object> prefs = new HashMap<>(prefs().getAll());
        prefs().edit().clear().commit();
        // The file is at index 0 and the map at index 1, the order returnToInstall reads them in.
        return new Object[] {saved, prefs};
    }

    @SuppressWarnings("unchecked")
    private static void returnToInstall(Object[] install) throws Exception {
        DbReset.closeDb();
        // The saved copy replaces whatever database the later install left.
        Files.copy(((File) install[0]).toPath(), app().getDatabasePath("db_floMe").toPath(), StandardCopyOption.REPLACE_EXISTING);
        SharedPreferences.Editor editor = prefs().edit().clear();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) install[1]).entrySet()) {
            // Only String, Integer and Boolean values are restored; any other type reaches the
            // Boolean cast and throws ClassCastException.
            if (e.getValue() instanceof String) editor.putString(e.getKey(), (String) e.getValue());
            else if (e.getValue() instanceof Integer) editor.putInt(e.getKey(), (Integer) e.getValue());
            else editor.putBoolean(e.getKey(), (Boolean) e.getValue());
        }
        // commit writes synchronously, so the restored values are in place before the sync starts.
        editor.commit();
    }

    @Test
    public void aRecordReachesASecondInstallThroughSyncAndItsChangeComesBack() throws Exception {
        User user = db().queryUser();
        user.setPurpose(User.PURPOSE_CONCEIVE);
        db().modify(user);
        saveDay(2);
        signIn(true);
        syncedToMain();
        // After the first install's sync, the server holds its one state record.
        assertEquals(1, server.records(EMAIL, "state").size());
        Object[] first = leaveInstall();

        // The second install starts empty, logs in with the same address and gets the record and
        // goal from the server.
        signIn(false);
        syncedToMain();
        assertEquals(2, db().queryStateByDateline(DAY).getMood());
        assertEquals(User.PURPOSE_CONCEIVE, db().queryUser().getPurpose());
        saveDay(5);
        SyncService.Companion.start(app());
        Screens.runStartedSync();
        // The edit made on the second install is uploaded over the same record on the server.
        Screens.waitFor(() -> server.records(EMAIL, "state").get(0).get("mood").getAsInt() == 5);
        leaveInstall();

        returnToInstall(first);
        SyncService.Companion.start(app());
        Screens.runStartedSync();
        // Back on the first install, the sync brings mood 5 down; a count of one shows it updated
        // the record rather than adding another.
        Screens.waitFor(() -> db().queryStateByDateline(DAY).getMood() == 5);
        List<State> days = db().queryAllState();
        assertEquals(1, days.size());
        assertEquals(5, days.get(0).getMood());
    }

    @Test
    public void anUploadTheServerRefusesLeavesTheRecordsToSendAgain() throws Exception {
        User user = db().queryUser();
        user.setPurpose(User.PURPOSE_CONCEIVE);
        db().modify(user);
        saveDay(2);
        // The server refuses the next upload, so the first sync fails and shows clSyncFail, with
        // no user stored on the server.
        server.refuseNextUpload = true;
        SyncActivity sync = signIn(true);
        Screens.runStartedSync();
        Screens.waitFor(() -> sync.findViewById(R.id.clSyncFail).getVisibility() == View.VISIBLE);
        assertTrue(server.records(EMAIL, "user").isEmpty());

        // Retry syncs again, and this upload is accepted, carrying the goal and the record.
        click(sync, R.id.btnRetry);
        syncedToMain();
        List<JsonObject> users = server.records(EMAIL, "user");
        assertEquals(User.PURPOSE_CONCEIVE, users.get(0).get("purpose").getAsInt());
        assertEquals(1, server.records(EMAIL, "state").size());
    }

    @Test
    public void aMalformedEmailShowsTheErrorAndSendsNothing() throws Exception {
        LoginActivity login = Screens.open(LoginActivity.class, new Intent(app(), LoginActivity.class).putExtra("extra_type", 2));
        TextView hint = login.findViewById(R.id.tvErrorHint);
        ((EditText) login.findViewById(R.id.etEmail)).setText("ann@mail");
        // The malformed address fails the local format check, so no code is requested from the
        // server.
        click(login, R.id.btnSendCode);
        assertEquals(login.getString(R.string.lg_error_email_format), hint.getText().toString());
        assertNull(server.codeSentTo("ann@mail"));

        // well formed, but no account has it: the server's answer is shown
        ((EditText) login.findViewById(R.id.etEmail)).setText(EMAIL);
        click(login, R.id.btnSendCode);
        // This address passes the format check but has no account, so the server's message is
        // shown and no screen is started.
        Screens.waitFor(() -> hint.getText().toString().equals("No account with this email"));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void signingOutClearsTheAccountAndItsRecordsAndOpensTheGuide() throws Exception {
        // Sets up a signed-in state with one stored record for sign-out to clear.
        AppPreferences.Companion.setAccessToken("token");
        AppPreferences.Companion.setVisitor(true);
        db().queryUser();
        saveDay(2);
        LogOutActivity out = Screens.open(LogOutActivity.class, new Intent(app(), LogOutActivity.class));
        Intent guide = started(SplashGuideActivity.class);
        // The guide is started with FLAG_ACTIVITY_CLEAR_TASK, so it replaces the whole task.
        assertTrue((guide.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(out.isFinishing());
        // The token, the visitor flag and the state records are all cleared.
        assertEquals("", AppPreferences.Companion.getAccessToken());
        assertFalse(AppPreferences.Companion.isVisitor());
        assertTrue(db().queryAllState().isEmpty());
    }
}
