package com.nortalor.flome.wiget.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.webkit.WebView;

import com.evnotra.lib.utilandview.util.ImageFileUtils;
import com.evnotra.lib.utilandview.util.ToastUtils;
import com.hxt.jiep.R;
import com.nortalor.flome.base.BaseActivity;
import com.nortalor.flome.utils.ImageSelector;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.json.JSONObject;

import java.io.File;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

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
        if (result == null || (result.getType() != WebView.HitTestResult.IMAGE_TYPE
                && result.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
            return;
        }
        String url = result.getExtra();
        Context context = webView.getContext();
        new AlertDialog.Builder(context)
                .setItems(new String[]{context.getString(R.string.lg_save_image)},
                        (dialog, which) -> saveImage(context.getApplicationContext(), url))
                .show();
    }

    /**
     * Writes the image (a data: url or one to download) into the image folder off the main thread,
     * adds it to the gallery and tells the outcome in a toast.
     */
    private static void saveImage(@NonNull Context context, String url) {
        new Thread(() -> {
            File file = null;
            try {
                byte[] bytes;
                if (url.startsWith("data:")) {
                    bytes = Base64.decode(url.substring(url.indexOf(',') + 1), Base64.DEFAULT);
                } else {
                    try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                        bytes = response.body().bytes();
                    }
                }
                new File(IMAGE_DIR).mkdirs();
                file = ImageFileUtils.writeBytesToFile(bytes, IMAGE_DIR + File.separator + System.currentTimeMillis() + ".jpg");
                if (file != null && file.exists()) {
                    ImageFileUtils.insertImageToMediaStore(context, file);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean saved = file != null && file.exists();
            ToastUtils.showToastAsync(context.getString(saved ? R.string.lg_image_saved : R.string.lg_image_save_failed));
        }).start();
    }

    /**
     * Asks for one image (the page's "uploadImage" call); its path goes to the page bridge, where
     * getUploadImage reads it, and the page's bzUploadImageCallback (when it has one) is called.
     */
    public static void uploadImage2Web(@NonNull BaseActivity activity, @NonNull CustomWebView webView) {
        ImageSelector.newInstance(activity)
                .setSingleSelect(true)
                .setOnImageSelectComplete((requestCode, resultCode, data) -> {
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    if (list.isEmpty()) {
                        return;
                    }
                    webView.getLocalObject().setImgs(new String[]{list.get(0).getPath()});
                    webView.loadUrl("javascript:window.bzUploadImageCallback&&window.bzUploadImageCallback("
                            + JSONObject.quote(list.get(0).getPath()) + ")");
                })
                .startSelect();
    }

    /**
     * Once a page has loaded, hands it what the bridge answers (the access token and the phone
     * info) as window.bzToken and window.bzPhoneInfo.
     */
    public static void insertData(@NonNull Context context, @NonNull WebView webView) {
        JavascriptInterFace bridge = ((CustomWebView) webView).getLocalObject();
        webView.loadUrl("javascript:window.bzToken=" + JSONObject.quote(bridge.getBZToken())
                + ";window.bzPhoneInfo=" + bridge.getPhoneInfo() + ";");
    }
}
