/*
 * Performs a password-grant OAuth login against the SWA host and turns the server's error codes
 * into specific exceptions. The caller sets the login, the password and optionally a session token
 * through the fluent setters; executeInternal2 then posts the form, and the parser from
 * createAuthHandler reads the reply. A 200 reply carrying refresh_token and access_token yields an
 * AuthResponse. A 200 reply without them is read as an error body whose error_code selects the
 * exception, and any other status becomes NetworkException. OAuthAccessTokenRefreshRequest reuses
 * this class by passing a refresh token as the password.
 */
package ru.pelraro.cloud.net.cloudapi;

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
import ru.pelraro.cloud.net.cloudapi.base.ProgressListenerAdapter;
import ru.pelraro.cloud.net.exceptions.AuthRateLimitException;
import ru.pelraro.cloud.net.exceptions.AuthSecondStepRegException;
import ru.pelraro.cloud.net.exceptions.GmailRequiredException;
import ru.pelraro.cloud.net.exceptions.NetworkException;
import ru.pelraro.cloud.net.exceptions.OutlookRequiredException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.net.exceptions.SWAErrorException;
import ru.pelraro.cloud.net.exceptions.UserBlockedException;
import ru.pelraro.cloud.net.exceptions.YandexRequiredException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UserAgentProvider;

import app.analytics.refreshtoken.RefreshTokenAnalytics.RefreshResultAnalytics;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class OAuthAuthRequest extends AuthRequestBase {
	/**
	 * Set when the request is built and read by the parser through getServerUrl for analytics.
	 */
	private String serverUrl = null;

	public OAuthAuthRequest(UserAgentProvider userAgentProvider) {
		super(userAgentProvider);
	}

	@Override
	protected AuthResponse executeInternal2(CancelInterface cancelInterface) throws Exception {
		BodyRequest request = new BodyRequest();
		request.setAuthEnabled(false);
		serverUrl = HostUrls.getSwaUrl(userAgentProvider);
		request.addHeader("User-Agent", userAgentProvider.getUserAgent());
		// Capacity 5 covers the four fixed fields plus the optional tsa_token.
		Map<String, String> params = new HashMap<>(5);
		params.put("client_id", Preferences.getInstance().getClientId());
		params.put("grant_type", "password");
		params.put("username", login);
		params.put("password", password);
		// Added only when setTsaToken stored a non-null value; otherwise the form holds just the
		// four fixed fields.
		if (sessionToken != null) {
			params.put("tsa_token", sessionToken);
		}
		request.setFormParams(params);
		final ResponseParser<AuthResponse> authHandler = createAuthHandler();
		authHandler.executeInternal2(cancelInterface);
		// execute3 passes the reply to authHandler, whose return value or exception becomes this
		// method's result.
		return request.execute3(serverUrl, cancelInterface,
				new ProgressListenerAdapter<>(responseHandler),
				authHandler,
				TrafficTags.authTag("auth"));
	}

	static String getServerUrl(OAuthAuthRequest request) {
		return request.serverUrl;
	}

	protected ResponseParser<AuthResponse> createAuthHandler() {
		return new ProgressResponseParser<AuthResponse>() {
			@Override
			public AuthResponse parse(int httpStatusCode, Map<String, List<String>> headers, InputStream content) throws Exception {
				// Only a 200 status reaches JSON parsing, and authentication errors also arrive in
				// 200 bodies.
				if (httpStatusCode == HttpURLConnection.HTTP_OK) {
					String resultStr = readStream(content);
					JSONObject resultJson = new JSONObject(resultStr);
					try {
						// tsa_token is optional (optString gives an empty string when it is
						// absent), but a missing refresh_token or access_token throws. The catch
						// then reads the same body as an error reply.
						AuthResponse result = new AuthResponse(resultJson.optString("tsa_token"),
								resultJson.getString("refresh_token"), resultJson.getString("access_token"));
						Analytics.getInstance().trackAuthSuccess();
						RefreshResultAnalytics.logRefreshSuccess(httpStatusCode, getServerUrl(OAuthAuthRequest.this));

						return result;
					} catch (Exception e) {
						CloudLoggerForJ.cLogT(getClass().getName(), e::toString);

						// getInt throws when error_code is absent, so a 200 body with neither
						// tokens nor error_code leaves as a JSON exception rather than a
						// RequestException.
						int errorCode = resultJson.getInt("error_code");
						SWAErrorException base = new SWAErrorException(errorCode, resultJson.optString("error"));
						switch (errorCode) {
							// a second authentication step is required
							case 15: {
								String tsaToken;
								String captchaUrl;
								boolean totp;
								try {
									tsaToken = resultJson.getString("tsa_token");
									totp = resultJson.optInt("totp", 0) == 1;
									captchaUrl = resultJson.has("captcha_url") ? resultJson.getString("captcha_url") : null;
								} catch (Exception parseError) {
									CloudLoggerForJ.cLogT(getClass().getName(), parseError::toString);
									Analytics.getInstance().trackRefreshTokenStatus(httpStatusCode, resultStr + " Request fail!!");
									RefreshResultAnalytics.logRefreshFailure(httpStatusCode, getServerUrl(OAuthAuthRequest.this));
									throw new RequestException("Authorization fail!", HttpURLConnection.HTTP_FORBIDDEN, 0, null, resultStr, base);
								}
								throw new AuthSecondStepRegException("auth second step required to authenticate user",
										tsaToken,
										captchaUrl,
										totp)
										.withCause(base);
							}
							// Unlike the other branches, code 21 throws without any analytics or
							// logging.
							case 21:
								throw new UserBlockedException(base);

							// too many authentication attempts
							case 16: {
								String tsaToken;
								int timeout;
								try {
									tsaToken = resultJson.getString("tsa_token");
									timeout = resultJson.getInt("timeout");
								} catch (Exception parseError) {
									CloudLoggerForJ.cLogT(getClass().getName(), parseError::toString);
									Analytics.getInstance().trackRefreshTokenStatus(httpStatusCode, resultStr + " Request fail!!");
									RefreshResultAnalytics.logRefreshFailure(httpStatusCode, getServerUrl(OAuthAuthRequest.this));
									throw new RequestException("Authorization fail!", HttpURLConnection.HTTP_FORBIDDEN, 0, null, resultStr, base);
								}
								throw new AuthRateLimitException(
										tsaToken,
										timeout
								).withCause(base);
							}

							// the account has to sign in through an external provider or is blocked
							case 11: {
								// getString throws when error_description is absent. The match
								// below is exact text, so any other wording reaches the default
								// 403.
								String error_description = resultJson.getString("error_description");
								switch (error_description) {
									case "'yandex' oauth user":
										throw new YandexRequiredException(base, login);
									case "'gmail' oauth user":
										throw new GmailRequiredException(base, login);
									case "'msn' oauth user":
										throw new OutlookRequiredException(base, login);
									// Maps to the same exception as error code 21.
									case "user is blocked":
										throw new UserBlockedException(base);
									default:
										throw new RequestException("Authorization fail!", HttpURLConnection.HTTP_FORBIDDEN,
												0, null, resultStr, base);
								}
							}
							// The only branch that calls trackAuthFail; it records the class of
							// the exception from token extraction, usually the JSON exception for
							// a missing field.
							default:
								Analytics.getInstance().trackAuthFail(e.getClass().getSimpleName());
								CloudLoggerForJ.cLogT(getClass().getName(), () -> "auth_fail_exc_" + e.getClass().getSimpleName() + "\n res=" + resultStr);
								Analytics.getInstance().trackRefreshTokenStatus(httpStatusCode, resultStr + " Request fail!!");
								RefreshResultAnalytics.logRefreshFailure(httpStatusCode, getServerUrl(OAuthAuthRequest.this));
								throw new RequestException("Authorization fail!", HttpURLConnection.HTTP_FORBIDDEN, 0, null, resultStr, base);

						}
					}
				} else {
					// A non-200 status gives NetworkException, distinct from the RequestException
					// used for refusals that arrive in 200 bodies.
					Analytics.getInstance().trackRefreshTokenStatus(httpStatusCode, "Request fail!!");
					RefreshResultAnalytics.logRefreshFailure(httpStatusCode, getServerUrl(OAuthAuthRequest.this));
					throw new NetworkException("Error status code = " + httpStatusCode);
				}
			}
		};
	}

	/**
	 * Overridden to return this subtype for chaining, as in new
	 * OAuthAuthRequest(ua).setLogin(l).setPassword(p).execute(); login is inherited.
	 */
	@Override
	public OAuthAuthRequest setLogin(String login) {
		this.login = login;
		return this;
	}

	/**
	 * Stores the value sent as "password"; on the refresh path this is the refresh token.
	 */
	@Override
	public OAuthAuthRequest setPassword(String password) {
		this.password = password;
		return this;
	}

	/**
	 * Sets the inherited sessionToken that executeInternal2 sends as tsa_token.
	 */
	public OAuthAuthRequest setTsaToken(String sessionToken) {
		this.sessionToken = sessionToken;
		return this;
	}
}
