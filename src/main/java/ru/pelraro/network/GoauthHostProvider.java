package ru.pelraro.network;

import android.content.Context;

/**
 * The host of the external-account OAuth service (goauth).
 */
public class GoauthHostProvider extends DefaultHostProvider {
    public GoauthHostProvider(Context context, String prefKey, int schemeResId, int hostResId) {
        super(context, prefKey, schemeResId, hostResId);
    }
}
