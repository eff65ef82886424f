package ru.pelraro.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import ru.pelraro.network.utils.sign.PostParamsUriSigner;

/**
 * A host given by string resources of scheme and host. A host chosen in the settings (under
 * [ApiHostSettings] or the preference key) wins over them; the url is signed with an md5 of its
 * sorted params.
 */
public class DefaultHostProvider implements HostProvider {
    private static final String SIGNATURE_PARAM = "md5_signature";

    private final Context mContext;
    private final String mPrefKey;
    private final int mSchemeResId;
    private final int mHostResId;
    private final Bundle mMetaData;
    private final ApiHostSettings mHostSettings;

    public DefaultHostProvider(Context context, String prefKey, int schemeResId, int hostResId) {
        this(context, prefKey, schemeResId, hostResId, null, null);
    }

    public DefaultHostProvider(Context context, String prefKey, int schemeResId, int hostResId, Bundle metaData) {
        this(context, prefKey, schemeResId, hostResId, metaData, null);
    }

    public DefaultHostProvider(Context context, String prefKey, int schemeResId, int hostResId, Bundle metaData,
                               ApiHostSettings hostSettings) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mPrefKey = prefKey;
        mSchemeResId = schemeResId;
        mHostResId = hostResId;
        mMetaData = metaData;
        mHostSettings = hostSettings;
    }

    protected Context getContext() {
        return mContext;
    }

    @Override
    public Uri.Builder getUrlBuilder() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        String scheme = mContext.getString(mSchemeResId);
        String host = mContext.getString(mHostResId);
        if (mHostSettings != null && mHostSettings.getKey() != null && prefs.getBoolean(mHostSettings.getKey(), false)) {
            scheme = prefs.getString(mHostSettings.getScheme(), scheme);
            host = prefs.getString(mHostSettings.getHost(), host);
        } else if (mPrefKey != null) {
            host = prefs.getString(mPrefKey, host);
        }
        return new Uri.Builder().scheme(scheme).encodedAuthority(host);
    }

    @Override
    public String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent != null ? agent : "";
    }

    /** Adds the params given in the host's meta data. */
    @Override
    public void getPlatformSpecificParams(Uri.Builder builder) {
        if (mMetaData == null) {
            return;
        }
        for (String key : mMetaData.keySet()) {
            Object value = mMetaData.get(key);
            if (value != null && !TextUtils.isEmpty(key)) {
                builder.appendQueryParameter(key, String.valueOf(value));
            }
        }
    }

    @Override
    public void sign(Uri.Builder builder, RequestSigningParams params) {
        builder.appendQueryParameter(SIGNATURE_PARAM,
                new PostParamsUriSigner(params.getUri(), params.getPostParams()).sign());
    }
}
