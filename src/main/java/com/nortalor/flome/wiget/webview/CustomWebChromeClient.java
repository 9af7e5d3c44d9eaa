/*
 * Routes the WebView's browser-level events (new-window requests, load progress and page titles)
 * to a list of OnWebViewCallBackListener objects, and answers a page's file-input requests with an
 * image picker. CustomWebView appends the listeners, and each event goes to every one in the order
 * added. A file input reaches onShowFileChooser, which opens a single-image ImageSelector and
 * sends the chosen file back through the callback the WebView supplied. Database quota requests
 * are always granted one fixed size, and console messages are swallowed.
 */
package com.nortalor.flome.wiget.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.evnotra.lib.utilandview.util.ImageFileUtils;
import com.nortalor.flome.base.BaseActivity;
import com.nortalor.flome.utils.ImageSelector;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CustomWebChromeClient extends WebChromeClient {
    public static final int REQUEST_FILE_CHOOSER = 2888;
    private Uri mCapturedImageURI = null;
    /**
     * Listeners in registration order; addOnWebViewCallBackListeners drops null but keeps
     * duplicates, so a listener added twice hears each event twice.
     */
    private ArrayList<OnWebViewCallBackListener> onWebViewCallBackListeners = new ArrayList<>();

    public void addOnWebViewCallBackListeners(@Nullable OnWebViewCallBackListener listener) {
        if (listener != null) {
            onWebViewCallBackListeners.add(listener);
        }
    }

    /**
     * Hands out whatever single-Uri callback setUploadMessage last stored, or null if none was
     * set.
     */
    public ValueCallback<Uri> getUploadMessage() {
        return uploadMessage;
    }


    public ValueCallback<Uri[]> getUploadMessageApi21() {
        return uploadMessageApi21;
    }


    /**
     * 新打开一个网页时回调
     *
     * @param view          WebView
     * @param isDialog      是否创建对话框的形式显示
     * @param isUserGesture 是否由手势触发
     * @param resultMsg     Message
     */
    @Override
    public boolean onCreateWindow(@NonNull WebView view, boolean isDialog, boolean isUserGesture, @NonNull Message resultMsg) {
        // Only a link the user opened outside a dialog is taken over: the WebView puts the focused
        // node's href under "url" in the message, each listener gets it, and false means the
        // WebView creates no window and resultMsg is never sent.
        if (!isDialog && isUserGesture) {
            Message m = view.getHandler().obtainMessage();
            view.requestFocusNodeHref(m);
            String url = m.getData().getString("url");
            for (OnWebViewCallBackListener listener : onWebViewCallBackListeners) {
                listener.onCreateWindow(view, resultMsg, url);
            }
            return false;
        } else {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }
    }

    // 扩大网页数据库的存储配额
    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota,
                                        long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // Grants 5 * 1024 * 1024 = 5,242,880 bytes whatever estimatedDatabaseSize or totalQuota
        // ask for.
        quotaUpdater.updateQuota(5 * 1024 * 1024);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        for (OnWebViewCallBackListener listener : onWebViewCallBackListeners) {
            listener.onProgress(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        for (OnWebViewCallBackListener listener : onWebViewCallBackListeners) {
            listener.onReceivedTitle(view, title);
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returning true marks each console message as handled, so the WebView's default logging
        // of it is skipped.
        return true;
    }

    /*--------------------上传图片兼容------------------------------*/

    private ValueCallback<Uri> uploadMessage;


    public void setUploadMessage(ValueCallback<Uri> uploadMessage) {
        this.uploadMessage = uploadMessage;
    }


    /**
     * On RESULT_OK it takes the intent's data Uri, or mCapturedImageURI when the intent is null,
     * resolves that to a file path and copies the image into a "Crazy" folder under external
     * storage, returning the copy's Uri. Any other result code gives null.
     */
    public Uri parseResult(@NonNull Activity activity, int resultCode, @Nullable Intent data) {
        Uri uri = null;
        if (resultCode == Activity.RESULT_OK) {
            uri = data == null ? mCapturedImageURI : data.getData();
            String path = ImageFileUtils.getPathFromUri(activity, uri);
            uri = ImageFileUtils.copyImageToUri(activity, path, Environment.getExternalStorageDirectory().getPath() + "/Crazy");
        }
        return uri;


    }


    // 上传图片的回调接口
    private ValueCallback<Uri[]> uploadMessageApi21;


    public void setUploadMessageApi21(ValueCallback<Uri[]> uploadMessageApi21) {
        this.uploadMessageApi21 = uploadMessageApi21;
    }


    @RequiresApi(api = 21)
    @Override
    public boolean onShowFileChooser(@NonNull WebView webView,
                                     @NonNull final ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Returning true tells the WebView the app answers filePathCallback itself, which
        // uploadImage21 does once the picker completes.
        uploadImage21(webView, filePathCallback);
        return true;
    }


    /**
     * 上传图片
     */
    @TargetApi(21)
    public void uploadImage21(@NonNull final WebView webView,
                              @NonNull final ValueCallback<Uri[]> filePathCallback) {
        // The WebView must have been created with a BaseActivity context, or this cast throws
        // ClassCastException.
        final ImageSelector imageSelector = ImageSelector.newInstance((BaseActivity) webView.getContext());
        imageSelector.setSingleSelect(true);
        imageSelector.setOnImageSelectComplete((requestCode, resultCode, data) -> {
            // With at least one pick, only the first item's path is sent, as a file Uri. An empty
            // list falls back to FileChooserParams.parseResult, which gives null for a cancelled
            // result, so either way the page's request gets an answer.
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (!list.isEmpty()) {
                filePathCallback.onReceiveValue(new Uri[]{Uri.fromFile(new File(list.get(0).getPath()))});
            } else {
                filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            }
        });
        imageSelector.startSelect();
    }

}
