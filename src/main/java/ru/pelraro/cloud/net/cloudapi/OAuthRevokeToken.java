/*
 * Asks the SWA revoke endpoint to invalidate the refresh token currently stored in Preferences.
 * The token is sent as a query parameter on an unauthenticated request, and the parser from
 * createRevokeHandler returns a response that records only the HTTP status. A non-200 status does
 * not throw. A 200 body must be valid JSON or parsing throws, but its content is otherwise
 * discarded.
 */
package ru.pelraro.cloud.net.cloudapi;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import ru.pelraro.cloud.net.SimpleCloudRequest;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.CloudHttpRequest;
import ru.pelraro.cloud.net.base.ProgressResponseParser;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.cloudapi.api2.TrafficTags;
import ru.pelraro.cloud.net.cloudapi.base.BaseRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.cloudapi.base.ProgressListenerAdapter;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UserAgentProvider;

public class OAuthRevokeToken extends BaseRequest<OAuthRevokeToken.OAuthRevokeTokenResponse> {
	public OAuthRevokeToken(UserAgentProvider userAgentProvider) {
		super(userAgentProvider);
	}


	@Override
	protected OAuthRevokeTokenResponse executeInternal2(CancelInterface cancelInterface) throws Exception {
		// SimpleCloudRequest with query parameters, while the login and refresh requests send form
		// parameters through BodyRequest.
		CloudHttpRequest request = new SimpleCloudRequest();
		request.setAuthEnabled(false);
		String url = HostUrls.getSwaRevokeUrl(userAgentProvider);
		request.addHeader("User-Agent", userAgentProvider.getUserAgent());

		Map<String, String> queryParams = new HashMap<>(1);
		// The token is read when the request runs, not when it is built, so whatever token is
		// stored at that moment is revoked; a null value goes into the map as it is.
		queryParams.put("refresh_token", Preferences.getInstance().getRefreshToken());
		request.setQueryParams(queryParams);

		final ResponseParser<OAuthRevokeTokenResponse> revokeHandler = createRevokeHandler();
		revokeHandler.executeInternal2(cancelInterface);

		// The progress listener wraps null rather than responseHandler, which the other requests
		// here pass.
		return request.execute3(url,
				cancelInterface,
				new ProgressListenerAdapter<>(null)
				, revokeHandler
				, TrafficTags.authTag("oauth_auth"));
	}

	/**
	 * The parser never reads headers; callers tell failure from success only through
	 * httpStatusCode.
	 */
	protected ResponseParser<OAuthRevokeTokenResponse> createRevokeHandler() {
		return new ProgressResponseParser<OAuthRevokeTokenResponse>() {
			@Override
			public OAuthRevokeTokenResponse parse(int httpStatusCode, Map<String, List<String>> headers, InputStream content) throws Exception {
				OAuthRevokeTokenResponse resp = new OAuthRevokeTokenResponse();
				resp.httpStatusCode = httpStatusCode;
				if (httpStatusCode != HttpURLConnection.HTTP_OK) {
					return resp;
				}
				String resultStr = readStream(content);
				// The object is built only to check that the body is JSON; a malformed 200 body
				// throws JSONException out of execute3.
				new JSONObject(resultStr);
				return resp;
			}
		};
	}

	/**
	 * Adds no fields; callers read the httpStatusCode set by the parser.
	 */
	public static class OAuthRevokeTokenResponse extends BaseResponse {

	}
}
