package com.nortalor.flome.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.nortalor.flome.base.BaseActivity;
import com.luck.picture.lib.b.a_2;
import com.luck.picture.lib.u;
import com.luck.picture.lib.v;

import java.util.List;

public class ImageSelector {
    private BaseActivity activity;
    private boolean enableCrop = false;
    private boolean singleSelect = false;
    private boolean showCamera = true;
    private int maxSelectNum = 9;
    private OnImageSelectCallBack callBack;
    private OnImageSelectComplete completeListener;

    private ImageSelector(@NonNull BaseActivity activity) {
        this.activity = activity;
        registerResultListener();
    }

    public static ImageSelector newInstance(@NonNull BaseActivity activity) {
        return new ImageSelector(activity);
    }

    private void registerResultListener() {
        activity.setOnActivityResultListener((requestCode, resultCode, data) -> {
            // 188 is the request code the picker is started with
            if (requestCode == 188) {
                if (callBack != null && resultCode == Activity.RESULT_OK) {
                    List<com.luck.picture.lib.d.d> selectList = v.a(data);
                    callBack.onImageSelectCallBack(selectList);
                }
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
        u pictureSelector = v.a(activity)
                .a(a_2.c());//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
        pictureSelector.b(4); //表格列数
        pictureSelector.d(singleSelect || maxSelectNum == 1 ? 1 : 2);//多选 or 单选
        pictureSelector.c(maxSelectNum);//最大图片选择数量
        pictureSelector.e(true);//是否可预览图片
        pictureSelector.d(true);//是否压缩
        pictureSelector.a(1, 1);// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
        pictureSelector.b(enableCrop);//是否裁剪
        pictureSelector.a(showCamera);
        pictureSelector.c(false);//显示gif图
        pictureSelector.a(188);//结果回调
    }
    public interface OnImageSelectCallBack {
        void onImageSelectCallBack(List<com.luck.picture.lib.d.d> selectList);
    }

    public ImageSelector setOnImageSelectComplete(OnImageSelectComplete listener) {
        completeListener = listener;
        return this;
    }

    public interface OnImageSelectComplete {
        void onImageSelectComplete(int requestCode, int resultCode, Intent data);
    }
}
