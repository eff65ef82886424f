/*
 * Gets a fresh OAuth access token for the current account. executeInternal2 chooses the path from
 * the stored auth type. When that type starts with "Mpop", it logs in again through
 * OAuthAuthRequest, using the login as username and the refresh token as password, and returns
 * both new tokens. Otherwise requestNewToken posts a refresh_token grant form to the SWA host, and
 * the parser from createRefreshHandler turns the reply into a response holding only the access
 * token. requestNewToken saves the host in serverUrl before sending, so the parser's analytics
 * calls can report which server answered.
 */
package ru.pelraro.cloud.net.cloudapi;

import android.text.TextUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.net.BodyRequest;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.ProgressResponseParser;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.cloudapi.api2.TrafficTags;
import ru.pelraro.cloud.net.cloudapi.base.AuthRequestBase;
import ru.pelraro.cloud.net.cloudapi.base.BaseRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.cloudapi.base.ProgressListenerAdapter;
import ru.pelraro.cloud.net.exceptions.CloudAuthenticationException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.net.exceptions.SWAErrorException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UserAgentProvider;

import app.analytics.refreshtoken.RefreshTokenAnalytics.RefreshResultAnalytics;

import vk.team.cloud.logger.facade.CloudLogger;
import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class OAuthAccessTokenRefreshRequest extends BaseRequest<OAuthAccessTokenRefreshRequest.OAuthTokenResponse> {
	private String login;
	private String refreshToken;
	/**
	 * Null until requestNewToken runs, so it stays null on the Mpop path; the refresh parser reads
	 * it through getServerUrl only for analytics.
	 */
	private String serverUrl = null;

	public OAuthAccessTokenRefreshRequest(String refreshToken, String login, UserAgentProvider userAgentProvider) {
		super(userAgentProvider);
		this.refreshToken = refreshToken;
		this.login = login;
	}

	/**
	 * A null or empty refresh token is refused before any network call, with a RequestException
	 * carrying HTTP 403, the same status the parser uses when the server refuses. Authorization is
	 * turned off on the request because the form itself carries the credential.
	 */
	private OAuthTokenResponse requestNewToken(CancelInterface cancelInterface) throws Exception {
		BodyRequest request = new BodyRequest();
		// Assigned before execute3 so that the parser, which runs inside execute3, can report this
		// host.
		serverUrl = HostUrls.getSwaUrl(userAgentProvider);
		request.setAuthEnabled(false);
		request.addHeader("User-Agent", userAgentProvider.getUserAgent());
		if (refreshToken == null || refreshToken.length() == 0) {
			Analytics.getInstance().trackRefreshTokenEmpty();
			throw new RequestException("Refresh token empty. authorization error! ", HttpURLConnection.HTTP_FORBIDDEN, 0);
		}
		// Capacity 3 matches the three form fields put below.
		Map<String, String> params = new HashMap<>(3);
		params.put("client_id", Preferences.getInstance().getClientId());
		params.put("grant_type", "refresh_token");
		params.put("refresh_token", this.refreshToken);

		request.setFormParams(params);

		// The parser captures the refresh token only to state in analytics text whether it was
		// empty.
		final ResponseParser<OAuthTokenResponse> refreshHandler = createRefreshHandler(refreshToken);
		refreshHandler.executeInternal2(cancelInterface);

		// execute3 hands the reply to refreshHandler, and its result becomes this method's result;
		// the progress listener wraps the inherited responseHandler.
		return request.execute3(
				serverUrl,
				cancelInterface,
				new ProgressListenerAdapter<>(responseHandler)
				, refreshHandler
				, TrafficTags.webApiTag("oauth_access_token_refresh"));
	}

	/**
	 * Picks the refresh path. For example, an auth type of "MpopX" takes the login path, while
	 * null or any other value goes to requestNewToken. On the login path the login is checked
	 * first (code 0), then the refresh token (code 1), so when both are empty the login error is
	 * the one thrown.
	 */
	@Override
	protected OAuthTokenResponse executeInternal2(CancelInterface cancelInterface) throws Exception {
		String deviceInfo = Preferences.getInstance().getAuthType();
		// Mpop sessions obtain new tokens by authenticating with the login and the refresh token
		if (deviceInfo != null && deviceInfo.startsWith("Mpop")) {
			if (TextUtils.isEmpty(login)) {
				Analytics.getInstance().trackAccessTokenEmpty();
				throw new CloudAuthenticationException("Login is empty", 0);
			}
			if (TextUtils.isEmpty(refreshToken)) {
				Analytics.getInstance().trackRefreshTokenEmpty();
				throw new CloudAuthenticationException("Refresh token is empty", 1);
			}
			AuthRequestBase.AuthResponse authResponse = new OAuthAuthRequest(userAgentProvider)
					.setLogin(login).setPassword(refreshToken).execute();
			// This path fills refreshToken as well; the grant path leaves it null.
			OAuthTokenResponse resp = new OAuthTokenResponse();
			resp.refreshToken = authResponse.refreshToken;
			resp.accessToken = authResponse.accessToken;
			return resp;
		} else {
			return requestNewToken(cancelInterface);
		}
	}


	/**
	 * Static accessor used by the anonymous parser; it returns the host set by the last
	 * requestNewToken call, or null.
	 */
	static String getServerUrl(OAuthAccessTokenRefreshRequest request) {
		return request.serverUrl;
	}

	/**
	 * The parser turns a non-200 status into a RequestException carrying that status. A 200 body
	 * with an "error" field becomes a RequestException with 403 that wraps
	 * SWAErrorException(error_code, error); "unauthorized" differs from other errors only in its
	 * message and log line. Otherwise access_token is required, and a missing one also gives 403.
	 */
	protected ResponseParser<OAuthTokenResponse> createRefreshHandler(final String refreshToken) {
		return new ProgressResponseParser<OAuthTokenResponse>() {
			@Override
			public OAuthTokenResponse parse(int httpStatusCode, Map<String, List<String>> headers, InputStream content) throws Exception {
				if (httpStatusCode != HttpURLConnection.HTTP_OK) {
					Analytics.getInstance().trackAccessTokenStatus(httpStatusCode, "");
					RefreshResultAnalytics.logRefreshFailure(httpStatusCode, getServerUrl(OAuthAccessTokenRefreshRequest.this));
					throw new RequestException("Error status code = " + httpStatusCode, httpStatusCode, 0);
				}
				String resultStr = readStream(content);
				JSONObject resultJson = new JSONObject(resultStr);

				String error = null;
				// Stays -1 only when "error" is absent. When "error" is present without
				// error_code, optInt yields 0.
				int errorCode = -1;
				// A missing "error" makes getString throw, and that is swallowed; error stays
				// null, which is the normal success case.
				try {
					error = resultJson.getString("error");
					errorCode = resultJson.optInt("error_code");
				} catch (Exception ignored) {
				}
				boolean refreshEmpty = refreshToken == null || refreshToken.length() == 0;
				if (error != null) {
					CloudLogger.logDebug("", getClass(), true, () -> "[AUTH] Refresh token error result^\n" + resultStr + "\n");
					Analytics.getInstance().trackAccessTokenStatus(httpStatusCode, resultStr + " refresh token is empty =" + refreshEmpty);
					Analytics.getInstance().trackAccessTokenFail(error);
					RefreshResultAnalytics.logRefreshFailure(httpStatusCode, getServerUrl(OAuthAccessTokenRefreshRequest.this));
					SWAErrorException base = new SWAErrorException(errorCode, error);
					if ("unauthorized".equals(error)) {
						CloudLoggerForJ.cLogT(getClass().getName(), () -> "parseResponse: authorization error!");
						throw new RequestException("parseResponse: authorization error! " + resultStr,
								HttpURLConnection.HTTP_FORBIDDEN, 0, base);
					} else
						throw new RequestException("Error while refresh token!" + resultStr,
								HttpURLConnection.HTTP_FORBIDDEN, 0, base);
				}
				// Only the access token is taken from a successful body, so refreshToken stays
				// null.
				OAuthTokenResponse resp = new OAuthTokenResponse();
				try {
					resp.accessToken = resultJson.getString("access_token");
					// Success is reported only after access_token has been read.
					RefreshResultAnalytics.logRefreshSuccess(httpStatusCode, getServerUrl(OAuthAccessTokenRefreshRequest.this));
				} catch (Exception e) {
					CloudLogger.logDebug("", null, false, e::toString);
					CloudLogger.logDebug("", getClass(), true, () -> "[AUTH] Refresh token extract error \n" + resultStr + "\n");
					Analytics.getInstance().trackAccessTokenStatus(httpStatusCode, resultStr + " access token is not found!!!");
					Analytics.getInstance().trackAccessTokenFail(e.getClass().getSimpleName());
					RefreshResultAnalytics.logRefreshFailure(httpStatusCode, getServerUrl(OAuthAccessTokenRefreshRequest.this));
					throw new RequestException("Error while refresh token!" + resultStr, HttpURLConnection.HTTP_FORBIDDEN, 0);
				}
				return resp;
			}
		};
	}

	/**
	 * Result of both paths: accessToken is set on each, refreshToken only on the Mpop login path.
	 */
	public static class OAuthTokenResponse extends BaseResponse {
		public String accessToken;
		public String refreshToken;
	}
}
