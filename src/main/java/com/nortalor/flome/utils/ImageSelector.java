/*
 * Wraps the PictureSelector image gallery for a BaseActivity. The static factory creates an
 * instance, and the constructor immediately registers a result listener on the activity. The
 * setters return the same instance so options can be chained, and startSelect launches the picker
 * with the current options. When the picker returns, the listener passes the parsed selection to
 * the callback on success, and passes the raw result to the completion listener whatever the
 * outcome.
 */
package com.nortalor.flome.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.nortalor.flome.base.BaseActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class ImageSelector {
    private BaseActivity activity;
    private boolean enableCrop = false;
    private boolean singleSelect = false;
    private boolean showCamera = true;
    /**
     * This is the upper bound passed to the picker. A value of 1 also forces single-selection mode
     * in startSelect, even when singleSelect is false.
     */
    private int maxSelectNum = 9;
    private OnImageSelectCallBack callBack;
    private OnImageSelectComplete completeListener;

    private ImageSelector(@NonNull BaseActivity activity) {
        this.activity = activity;
        // Registering in the constructor means the listener is already in place before startSelect
        // can launch the picker.
        registerResultListener();
    }

    public static ImageSelector newInstance(@NonNull BaseActivity activity) {
        return new ImageSelector(activity);
    }

    private void registerResultListener() {
        activity.setOnActivityResultListener((requestCode, resultCode, data) -> {
            // 188 is the request code the picker is started with
            if (requestCode == 188) {
                // The selection is parsed only on RESULT_OK and only when a callback exists. A
                // cancelled pick reaches only the completion listener.
                if (callBack != null && resultCode == Activity.RESULT_OK) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    callBack.onImageSelectCallBack(selectList);
                }
                // This runs for every result carrying the picker's request code, success or
                // cancel, and receives the unparsed Intent.
                if (completeListener != null) {
                    completeListener.onImageSelectComplete(requestCode, resultCode, data);
                }
            }
        });
    }

    public ImageSelector setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
        return this;
    }

    public void startSelect() {
        PictureSelectionModel pictureSelector = PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage());//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
        pictureSelector.imageSpanCount(4); //表格列数
        // Mode 1 is chosen when singleSelect is true or maxSelectNum is 1. Otherwise mode 2 is
        // used, so the defaults false and 9 give 2.
        pictureSelector.selectionMode(singleSelect || maxSelectNum == 1 ? 1 : 2);//多选 or 单选
        pictureSelector.maxSelectNum(maxSelectNum);//最大图片选择数量
        pictureSelector.previewImage(true);//是否可预览图片
        pictureSelector.compress(true);//是否压缩
        pictureSelector.withAspectRatio(1, 1);// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
        pictureSelector.enableCrop(enableCrop);//是否裁剪
        pictureSelector.isCamera(showCamera);
        pictureSelector.isGif(false);//显示gif图
        pictureSelector.forResult(188);//结果回调
    }
    public interface OnImageSelectCallBack {
        void onImageSelectCallBack(List<LocalMedia> selectList);
    }

    public ImageSelector setOnImageSelectComplete(OnImageSelectComplete listener) {
        completeListener = listener;
        return this;
    }

    public interface OnImageSelectComplete {
        void onImageSelectComplete(int requestCode, int resultCode, Intent data);
    }
}
