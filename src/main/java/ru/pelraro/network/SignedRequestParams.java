package ru.pelraro.network;

import android.net.Uri;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Signing params of a POST request: its url and its form params.
 */
public class SignedRequestParams extends SignedUrl {
    private final List<NameValuePair> mPostParams;

    public SignedRequestParams(Uri uri, List<NameValuePair> postParams) {
        super(uri);
        mPostParams = postParams;
    }

    @Override
    public List<NameValuePair> getPostParams() {
        return mPostParams;
    }
}
