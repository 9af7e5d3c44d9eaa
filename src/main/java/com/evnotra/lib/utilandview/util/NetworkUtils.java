/*
 * Checks the active network through ConnectivityManager, treating a missing service or no active
 * network as offline in both methods.
 */
package com.evnotra.lib.utilandview.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;

@SuppressWarnings("unused")
public class NetworkUtils {

    /**
     * wifi是否可用
     */
    public static boolean isWifiConnected(@NonNull Context context) {
        final ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connectivity != null ? connectivity.getActiveNetworkInfo() : null;
        // Wi-Fi counts when the active network is available and of Wi-Fi type; unlike
        // isNetworkConnected, it does not require isConnected.
        return networkInfo != null && networkInfo.isAvailable()
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isNetworkConnected(@NonNull final Context context) {
        final ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (connectivity != null) {
            final NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
            // Requires both isConnected and the CONNECTED state, so a network that is still
            // connecting reports false.
            isConnected = activeNetwork != null && activeNetwork.isConnected()
                    && activeNetwork.getState() == NetworkInfo.State.CONNECTED;
        }

        return isConnected;
    }

}
