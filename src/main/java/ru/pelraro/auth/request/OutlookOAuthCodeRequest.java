/*
 * Specializes the OAuth code request for Outlook. It fixes the path, so the URL is
 * cgi-bin/oauth2_outlook_token, and adds redirect_uri to the GET query alongside the base
 * parameters.
 */
package ru.pelraro.auth.request;

import android.content.Context;

import ru.pelraro.OAuthAccount;
import ru.pelraro.network.HostProvider;
import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.Param;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logTag = "OutlookOAuthCodeRequest", logLevel = Level.V)
public class OutlookOAuthCodeRequest extends OAuthCodeRequestBase<OutlookOAuthCodeRequest.Params> {

    private static final Log LOG = Log.getLog(OutlookOAuthCodeRequest.class);

    public OutlookOAuthCodeRequest(Context context, HostProvider hostProvider, OAuthAccount account, String refreshToken, OAuthAccount account1) {
        // Only o2client comes from account's clientId. The client id, secret, scope and redirect
        // URI all come from account1, so the two accounts have separate roles.
        super(context, hostProvider, new Params(account1.clientId, account1.clientSecret, refreshToken, account1.scope, account.clientId, "oauth2_outlook_token", account1.redirectUri));
    }

    public static class Params extends OAuthCodeRequestBase.Params {
        //region PARAMS_DATA
        private static final String PARAM_KEY_REDIRECT_URL = "redirect_uri";

        @Param(method = HttpMethod.GET, name = PARAM_KEY_REDIRECT_URL)
        private final String mRedirectUrl;
        //endregion

        public Params(String clientId, String clientSecret, String refreshToken, String scope, String o2client, String path, String redirectUrl) {
            super(clientId, clientSecret, refreshToken, scope, o2client, path);
            mRedirectUrl = redirectUrl;
        }
    }
}
