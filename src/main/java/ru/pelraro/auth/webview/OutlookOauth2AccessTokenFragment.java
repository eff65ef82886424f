/*
 * Supplies account-specific pieces to the OAuth token fragment base: a login hint from the
 * fragment arguments, a callback that reports that hint as the login, and a username query
 * parameter.
 */
package ru.pelraro.auth.webview;

import android.net.Uri;

import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logTag = "OutlookOauth2AccessTokenFragment", logLevel = Level.V)
public class OutlookOauth2AccessTokenFragment extends OAuthAccessTokenFragment{

    private static final Log sLog = Log.getLog(OutlookOauth2AccessTokenFragment.class);

    @Override
    protected String getLoginHint() {
        return getArguments() != null ? getArguments().getString("oauth2_login_hint", "") : "";
    }

    @Override
    protected OAuthAccessTokenFragment.TokenCallback createTokenCallback() {
        return new OAuthAccessTokenFragment.TokenCallback() {
            @Override
            public String resolveLogin(String code) {
                // The authorization code is ignored.
                return getLoginHint();
            }
        };
    }

    @Override
    protected String buildUsernameQuery() {
        // A hint "a b@x" yields "&username=a%20b%40x"; with arguments but no hint the value is
        // empty.
        return getArguments() != null ? "&username=" + Uri.encode(getLoginHint()) : "";
    }
}
