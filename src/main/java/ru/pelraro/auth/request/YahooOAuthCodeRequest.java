/*
 * Builds an OAuth code request from two accounts and an authorization code. It adds the redirect
 * URI as a GET parameter named "redirect_uri" and leaves everything else to OAuthCodeRequestBase.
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

@LogConfig(logTag = "YahooOAuthCodeRequest", logLevel = Level.V)
public class YahooOAuthCodeRequest extends OAuthCodeRequestBase<YahooOAuthCodeRequest.Params> {

    private static final Log LOG = Log.getLog(YahooOAuthCodeRequest.class);

    public YahooOAuthCodeRequest(Context context, HostProvider hostProvider, OAuthAccount who, String code, OAuthAccount oauth) {
        // The arguments map positionally onto Params: oauth.clientId as account,
        // oauth.clientSecret, the code, oauth.scope in the clientId slot, who.clientId in the
        // password slot, the fixed token path "oauth2_yahoo_token", and oauth.redirectUri.
        super(context, hostProvider, new Params(oauth.clientId, oauth.clientSecret, code, oauth.scope, who.clientId, "oauth2_yahoo_token", oauth.redirectUri));
    }

	public static class Params extends OAuthCodeRequestBase.Params {

		private static final String PARAM_KEY_REDIRECT_URL = "redirect_uri";

		@Param(method = HttpMethod.GET, name = PARAM_KEY_REDIRECT_URL)
		private final String mRedirectUrl;

		public Params(String account, String clientSecret, String code, String clientId, String password, String accessTokenPath, String redirectUrl) {
			super(account, clientSecret, code, clientId, password, accessTokenPath);
			this.mRedirectUrl = redirectUrl;
		}


	}

}
