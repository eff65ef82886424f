/*
 * Login request sent to the "oauth2_yahoo_token" path segment. It reuses BaseOAuthLoginRequest for
 * everything except adding the account's redirect URI as the GET parameter "redirect_uri", and
 * processResponse only delegates to the base implementation.
 */
package ru.pelraro.auth.request;

import android.content.Context;

import ru.pelraro.OAuthAccount;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.network.ApiPath;
import ru.pelraro.network.HostProvider;
import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.network.Param;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@ApiPath(pathSegments = "oauth2_yahoo_token")
@LogConfig(logTag = "YahooOAuthLoginRequest", logLevel = Level.V)
public class YahooOAuthLoginRequest extends BaseOAuthLoginRequest<YahooOAuthLoginRequest.Params> {

    private static final Log LOG = Log.getLog(YahooOAuthLoginRequest.class);

    public YahooOAuthLoginRequest(Context context, HostProvider hostProvider, String cookie, OAuthAccount oauthAcc) {
        // The cookie string is handed to Params as its code argument, so the base parameters
        // receive it in the code position.
        super(context, hostProvider, new Params(oauthAcc, cookie));
    }

	@Override
	public CommandStatus<?> processResponse(NetworkCommand.HttpResponse response) {
		return super.processResponse(response);
	}

	public static class Params extends BaseOAuthLoginRequest.Params {

		private static final String PARAM_KEY_REDIRECT_URI = "redirect_uri";

		@Param(method = HttpMethod.GET, name = PARAM_KEY_REDIRECT_URI)
		private final String mRedirectUri;

		public Params(OAuthAccount who, String code) {
			super(who, code);
			// The redirect URI is read from the same account given to the base constructor, so who
			// must be non-null here.
			mRedirectUri = who.redirectUri;
		}

	}

}
