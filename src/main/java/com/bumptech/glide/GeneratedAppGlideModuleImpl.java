package com.bumptech.glide;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.Set;

/**
 * Glide 4.9's generated app module, which Glide loads by this name: it hands Glide the app's
 * RequestManager factory (GlideRequests). The app has no options or components of its own.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * An empty set excludes no library module.
     */
    @Override
    @NonNull
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    @NonNull
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        // Each call returns a new factory; ImageLoader.with relies on it building GlideRequests.
        return new GeneratedRequestManagerFactory();
    }
}
