package com.nortalor.flome;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Glide 4.9's generated entry point of the app (glideName ImageLoader), with only the members that
 * the app calls. Glide builds GlideRequests through GeneratedRequestManagerFactory.
 */
public final class ImageLoader {
    /**
     * No instances; use the static with.
     */
    private ImageLoader() {
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // The cast holds because GeneratedRequestManagerFactory builds every RequestManager as
        // GlideRequests.
        return (GlideRequests) Glide.with(context);
    }
}
