/*
 * Robolectric tests for the shared helpers. They cover string formatting and joining, JSON parsing
 * and writing, reading the version and channel from package info, the active network type, toasts
 * posted to the main looper, dp conversion, and writing images by file extension. Each test gets
 * the Robolectric application from setUp, then changes shadow state such as package info, the
 * active network or screen qualifiers before calling the helper. Native graphics mode makes Bitmap
 * encoding produce real PNG and JPEG bytes.
 */
package com.evnotra.lib.utilandview.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;

/** The utilities' branches that the app's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void strings() {
        // the weight shown in kg and lbs: always one decimal, with a point
        assertEquals("60.0", StringUtils.formatOneDecimal(60));
        // 62.46 comes out as 62.5 at one decimal, so the helper rounds rather than truncates.
        assertEquals("62.5", StringUtils.formatOneDecimal(62.46));
        // Each element is turned into text and a null element becomes an empty field, which gives
        // two separators in a row.
        assertEquals("1,3,,5", StringUtils.joinArray(new Object[]{1, "3", null, 5}, ","));
        assertEquals("", StringUtils.joinArray(new Object[0], ","));
        // A null separator joins the elements with nothing between them.
        assertEquals("abc", StringUtils.joinArray(new Object[]{"a", "b", "c"}, null));
        // A null array gives null, not the empty string that an empty array gives.
        assertNull(StringUtils.joinArray(null, ","));
        assertEquals(12, StringUtils.parseIntOrDefault("12", 0));
        // The leading space is not trimmed, so parsing fails and the default 7 comes back.
        assertEquals(7, StringUtils.parseIntOrDefault(" 12", 7));
        assertEquals(7, StringUtils.parseIntOrDefault(null, 7));
    }

    @Test
    public void json() {
        assertEquals("x", JsonUtils.fromJson("{\"a\":\"x\"}", Map.class).get("a"));
        // Malformed or empty input returns null instead of throwing.
        assertNull(JsonUtils.fromJson("not json", Map.class));
        assertNull(JsonUtils.fromJson("", Map.class));
        assertEquals("{\"a\":1}", JsonUtils.toJson(Collections.singletonMap("a", 1)));
        // A String argument is returned as it is, not quoted again as a JSON string.
        assertEquals("{\"a\":1}", JsonUtils.toJson("{\"a\":1}"));
        assertNull(JsonUtils.toJson(null));
        assertEquals("login", JsonObjectParser.parseJsonObject("{\"type\":\"login\"}").optString("type"));
        // A top-level JSON array is not an object, so the parser returns null.
        assertNull(JsonObjectParser.parseJsonObject("[1]"));
    }

    @Test
    public void device() {
        // Robolectric's default package has version 1.0.0 and no UMENG_CHANNEL meta-data, so the
        // channel is empty.
        assertEquals("1.0.0", DeviceUtils.getVersionName(app));
        assertEquals("", DeviceUtils.getUmengChannel(app));
        // The mutable package info is edited in place, so later lookups through the package
        // manager see each change.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionName = null;
        // A null versionName is reported as "" rather than null.
        assertEquals("", DeviceUtils.getVersionName(app));
        info.versionName = "2.1";
        // The channel is read from the application's meta-data bundle under the UMENG_CHANNEL key.
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("UMENG_CHANNEL", "web");
        assertEquals("2.1", DeviceUtils.getVersionName(app));
        assertEquals("web", DeviceUtils.getUmengChannel(app));
    }

    @Test
    public void network() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // A connected mobile network counts as connected but not as Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(NetworkUtils.isWifiConnected(app));
        assertTrue(NetworkUtils.isNetworkConnected(app));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkUtils.isWifiConnected(app));
        // With no active network, both checks return false.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.isWifiConnected(app));
        assertFalse(NetworkUtils.isNetworkConnected(app));
    }

    @Test
    public void toastIsShownOnTheMainLooper() {
        ToastUtils.showToastAsync("Saved");
        // The toast is posted to the main looper, so nothing shows until the looper is idled.
        assertNull(ShadowToast.getLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void density() {
        RuntimeEnvironment.setQualifiers("hdpi");
        // hdpi is density 1.5, so 3 dp is 4.5 px, which the helper gives as 5.
        assertEquals(5, DensityUtils.dpToPx(3));
    }

    @Test
    public void savesBitmapByExtension() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // The "new" directory does not exist yet, so saving must create it.
        File dir = new File(app.getCacheDir(), "new");
        // The upper-case .PNG extension still selects PNG, whose signature starts with byte 0x89.
        assertTrue(ImageFileUtils.saveBitmapToFile(bitmap, new File(dir, "a.PNG")));
        assertEquals(0x89, firstByte(new File(dir, "a.PNG")));
        assertTrue(ImageFileUtils.saveBitmapToFile(bitmap, new File(dir, "b.jpg")));
        // A .jpg name gives JPEG, whose data starts with the 0xFF marker byte.
        assertEquals(0xFF, firstByte(new File(dir, "b.jpg")));
        assertFalse(ImageFileUtils.saveBitmapToFile(null, new File(dir, "c.png")));
        // no copy of a file that is no image, and no file where none could be written
        File text = new File(dir, "note.png");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not an image".getBytes());
        }
        assertNull(ImageFileUtils.copyImageFile(null, text.getPath(), new File(dir, "copies").getPath()));
        // Unlike saveBitmapToFile, writeBytesToFile does not create the missing "none" directory,
        // so it returns null.
        assertNull(ImageFileUtils.writeBytesToFile(new byte[]{1}, new File(dir, "none/d.png").getPath()));
    }

    /**
     * Returns the first byte as 0 to 255, or -1 for an empty file, which is enough to tell the two
     * signatures apart.
     */
    private static int firstByte(File file) throws Exception {
        try (FileInputStream in = new FileInputStream(file)) {
            return in.read();
        }
    }
}
