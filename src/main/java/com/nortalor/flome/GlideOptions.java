package com.nortalor.flome;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 4.9's generated RequestOptions of the app (see GlideRequests), with only the members that
 * the app calls.
 */
@SuppressWarnings("deprecation")
public final class GlideOptions extends RequestOptions implements Cloneable {
}
