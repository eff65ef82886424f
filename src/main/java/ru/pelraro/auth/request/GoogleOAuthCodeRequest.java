/*
 * Builds the OAuth code request for a Google account by packing the app configuration and the
 * account into the base class's Params, naming "oauth2_google_token" as the token path.
 */
package ru.pelraro.auth.request;

import android.content.Context;

import ru.pelraro.OAuthAccount;
import ru.pelraro.network.HostProvider;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logLevel = Level.V, logTag = "GoogleOAuthCodeRequest")
public class GoogleOAuthCodeRequest extends OAuthCodeRequestBase<OAuthCodeRequestBase.Params> {

    private static final Log LOG = Log.getLog(GoogleOAuthCodeRequest.class);

    public GoogleOAuthCodeRequest(Context contextProvider, HostProvider hostProvider, OAuthAccount account, String loginHint, OAuthAccount appConfig) {
        // Client id, secret and login are taken from appConfig, but the last client id comes from
        // account, so the two OAuthAccount arguments are not interchangeable.
        super(contextProvider, hostProvider, new Params(appConfig.clientId, appConfig.secretId, loginHint, appConfig.login, account.clientId, "oauth2_google_token"));
    }
}
