/*
 * Checks hostnames with whatever HttpsURLConnection's default verifier is at the time of each
 * call, in place of OkHttp's own verifier.
 */
package com.evnotra.lib.bznettools;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class PlatformHostnameVerifier implements HostnameVerifier {
    @Override public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
