package com.luck.picture.lib.config;

/**
 * Stand-in for PictureSelector 2's PictureMimeType, which is not served: the kind of media to
 * pick.
 */
public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }
}
