/*
 * Base for sources of OAuth parameters chosen by account type; subclasses implement getParams and
 * may read a preference flag to switch to test client IDs.
 */
package ru.pelraro.auth;

import android.content.Context;
import android.preference.PreferenceManager;

import ru.pelraro.OAuthAccount;
import ru.pelraro.util.log.Log;

public abstract class OauthParamsProvider {
    private static final Log LOG = Log.getLog(OauthParamsProvider.class);

    public abstract OAuthAccount getParams(String ownerType, Context context);

    protected boolean useTestClientId(Context context, String key) {
        // Reads the default shared preferences; a missing key counts as false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }
}
