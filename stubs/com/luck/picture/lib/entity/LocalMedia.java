package com.luck.picture.lib.entity;

/**
 * Stand-in for PictureSelector 2's LocalMedia, which is not served: one picked file.
 */
public class LocalMedia {
    private String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
