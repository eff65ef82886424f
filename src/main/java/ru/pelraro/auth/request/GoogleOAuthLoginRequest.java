/*
 * Logs in with a Google OAuth token by wrapping the app configuration and token into the base
 * login Params, sent to the oauth2_google_token path.
 */
package ru.pelraro.auth.request;

import android.content.Context;

import ru.pelraro.OAuthAccount;
import ru.pelraro.network.ApiPath;
import ru.pelraro.network.HostProvider;

@ApiPath(pathSegments = "oauth2_google_token")
public class GoogleOAuthLoginRequest extends BaseOAuthLoginRequest<BaseOAuthLoginRequest.Params> {
    public GoogleOAuthLoginRequest(Context contextProvider, HostProvider hostProvider, String authToken, OAuthAccount appConfig) {
        super(contextProvider, hostProvider, new Params(appConfig, authToken));
    }
}
