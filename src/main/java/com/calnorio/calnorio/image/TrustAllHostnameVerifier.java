/*
 * Accepts a hostname only when the platform default verifier captured at class load exists, is a
 * different object, and itself accepts the host; in every other case it rejects.
 */
package com.calnorio.calnorio.image;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class TrustAllHostnameVerifier implements HostnameVerifier
{
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession session)
    {
        return PLATFORM_VERIFIER != null && PLATFORM_VERIFIER != this && PLATFORM_VERIFIER.verify(hostname, session);
    }

}
