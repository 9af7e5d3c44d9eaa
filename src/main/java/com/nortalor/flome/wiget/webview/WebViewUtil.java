package com.nortalor.flome.wiget.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.webkit.WebView;

import com.evnotra.lib.utilandview.util.ImageFileUtils;
import com.evnotra.lib.utilandview.util.ToastUtils;
import com.hxt.jiep.R;
import com.nortalor.flome.ImageLoader;
import com.nortalor.flome.base.BaseActivity;
import com.nortalor.flome.utils.ImageSelector;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.json.JSONObject;

import java.io.File;
import java.util.List;

/**
 * The web pages' helpers: saving a long-pressed image, handing a picked image to the page, and
 * handing the app's data to a loaded page.
 */
public class WebViewUtil {

    /**
     * Saved images go where the file chooser keeps its copies.
     */
    private static final String IMAGE_DIR = Environment.getExternalStorageDirectory().getPath() + "/Crazy";

    /**
     * A long press on an image offers to save it; a long press elsewhere does nothing.
     */
    public static void showSaveImageDialog(@NonNull WebView webView) {
        WebView.HitTestResult result = webView.getHitTestResult();
        // Only plain images and images inside links get the dialog. A null result or any other hit
        // type returns quietly.
        if (result == null || (result.getType() != WebView.HitTestResult.IMAGE_TYPE
                && result.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
            return;
        }
        // For these two hit types, the extra is the image's URL.
        String url = result.getExtra();
        Context context = webView.getContext();
        // The save gets the application context, so the thread below does not hold the activity.
        new AlertDialog.Builder(context)
                .setItems(new String[]{context.getString(R.string.lg_save_image)},
                        (dialog, which) -> saveImage(context.getApplicationContext(), url))
                .show();
    }

    /**
     * Loads the image off the main thread, writes it into the image folder, adds it to the gallery
     * and tells the outcome in a toast.
     */
    private static void saveImage(@NonNull Context context, String url) {
        // get() below blocks until the image is loaded, so the save runs on its own thread rather
        // than the main one.
        new Thread(() -> {
            // The file name is the current time in milliseconds.
            File file = new File(IMAGE_DIR, System.currentTimeMillis() + ".jpg");
            boolean saved = false;
            try {
                // A load or write failure throws and is caught below, which leaves saved false.
                saved = ImageFileUtils.saveBitmapToFile(ImageLoader.with(context).asBitmap().load(url).submit().get(), file);
                if (saved) {
                    // The image is added to the gallery only after it was written.
                    ImageFileUtils.insertImageToMediaStore(context, file);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The async toast is needed because this runs off the main thread. It reports both
            // outcomes.
            ToastUtils.showToastAsync(context.getString(saved ? R.string.lg_image_saved : R.string.lg_image_save_failed));
        }).start();
    }

    /**
     * Asks for one image (the page's "uploadImage" call); its path goes to the page bridge, where
     * getUploadImage reads it.
     */
    public static void uploadImage2Web(@NonNull BaseActivity activity, @NonNull CustomWebView webView) {
        ImageSelector.newInstance(activity)
                .setSingleSelect(true)
                .setOnImageSelectComplete((requestCode, resultCode, data) -> {
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    // A cancelled or empty pick leaves the page's image as it was.
                    if (list.isEmpty()) {
                        return;
                    }
                    // Only the first path is passed on, as the selector allows one image.
                    webView.getLocalObject().setImgs(new String[]{list.get(0).getPath()});
                })
                .startSelect();
    }

    /**
     * Once a page has loaded, hands it what the bridge answers (the access token and the phone
     * info) as window.bzToken and window.bzPhoneInfo.
     */
    public static void insertData(@NonNull Context context, @NonNull WebView webView) {
        // webView must be a CustomWebView, or the cast throws.
        JavascriptInterFace bridge = ((CustomWebView) webView).getLocalObject();
        // The token is quoted as a JavaScript string literal, so quotes in it cannot break the
        // script. Phone info goes in unquoted and must already be valid JavaScript, such as JSON
        // object text.
        webView.loadUrl("javascript:window.bzToken=" + JSONObject.quote(bridge.getBZToken())
                + ";window.bzPhoneInfo=" + bridge.getPhoneInfo() + ";");
    }
}
