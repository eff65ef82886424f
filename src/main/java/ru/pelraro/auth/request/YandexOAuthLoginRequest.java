/*
 * Login request for the "oauth2_yandex_token" path segment that sends an access token and its
 * expiry as the GET parameters "access_token" and "expires". Params passes an empty string in the
 * base code position. It overrides equals and hashCode to include both fields, so two Params are
 * equal only when the base fields, the token and the expiry all match.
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

@ApiPath(pathSegments = "oauth2_yandex_token")
@LogConfig(logTag = "YahooOAuthLoginRequest", logLevel = Level.V)
public class YandexOAuthLoginRequest extends BaseOAuthLoginRequest<YandexOAuthLoginRequest.Params> {

    private static final Log LOG = Log.getLog(YandexOAuthLoginRequest.class);

    public YandexOAuthLoginRequest(Context context, HostProvider hostProvider, String token, long expires, OAuthAccount oauthAcc) {
        super(context, hostProvider, new Params(oauthAcc, token, expires));
    }

	@Override
	public CommandStatus<?> processResponse(NetworkCommand.HttpResponse response) {
		return super.processResponse(response);
	}

	public static class Params extends BaseOAuthLoginRequest.Params {

		@Param(method = HttpMethod.GET, name = "access_token")
		private final String mAccessToken;

		@Param(method = HttpMethod.GET, name = "expires")
		private final long mExpires;

		public Params(OAuthAccount who, String token, long expires) {
			super(who, "");
			mAccessToken = token;
			mExpires = expires;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			// The class check runs first, so super.equals only ever compares two Yandex Params.
			if (!super.equals(o)) return false;

			YandexOAuthLoginRequest.Params params = (YandexOAuthLoginRequest.Params) o;

			if (mExpires != params.mExpires) return false;
			// Two null tokens count as equal, while a null and a non-null token do not.
			return !(mAccessToken != null ? !mAccessToken.equals(params.mAccessToken) : params.mAccessToken != null);

		}

		@Override
		public int hashCode() {
			int result = super.hashCode();
			result = 31 * result + (mAccessToken != null ? mAccessToken.hashCode() : 0);
			// The long expiry is folded by XORing its high 32 bits into the low ones, as
			// Long.hashCode does. For example, expires 3600 has zero high bits and contributes
			// 3600.
			result = 31 * result + (int) (mExpires ^ (mExpires >>> 32));
			return result;
		}
	}

}
