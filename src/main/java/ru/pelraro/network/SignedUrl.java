package ru.pelraro.network;

import android.net.Uri;

/**
 * Signing params of a request whose params are all in its url.
 */
public class SignedUrl implements HostProvider.RequestSigningParams {
    private final Uri mUri;

    public SignedUrl(Uri uri) {
        mUri = uri;
    }

    @Override
    public Uri getUri() {
        return mUri;
    }
}
