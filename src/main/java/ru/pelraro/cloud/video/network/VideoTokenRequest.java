/*
 * Exchanges the stored account access token for a short-lived video token. performRequest posts a
 * form with the client id, grant type "convert", the target client id and the access token, all
 * read from the Preferences singleton, to the video-token URL. On status 200 the parser checks for
 * an "error" field first: if one is present it reports to Analytics and throws RequestException
 * with code 403. Otherwise it fills the response from "access_token" and "expires_in". A non-200
 * status is also reported and thrown with its own code.
 */
package ru.pelraro.cloud.video.network;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.net.FormHttpRequest;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.ResponseHandler;
import ru.pelraro.cloud.net.base.StreamResponseHandler;
import ru.pelraro.cloud.net.cloudapi.api2.Api2Methods;
import ru.pelraro.cloud.net.cloudapi.base.ApiResponseCallback;
import ru.pelraro.cloud.net.cloudapi.base.BaseRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.ServerUrls;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UserAgentProvider;

public class VideoTokenRequest extends BaseRequest<VideoTokenRequest.VideoTokenResponse> {

	public static class VideoTokenResponse extends BaseResponse {
		public String videoToken;
		/**
		 * Copied as is from the server's "expires_in" value; no conversion to a point in time is
		 * done here.
		 */
		public long   expired;
	}

	public VideoTokenRequest(UserAgentProvider userAgentProvider) {
		super(userAgentProvider);
	}

	@Override
	protected VideoTokenResponse performRequest(CancelInterface requestCancel) throws Exception {
		final FormHttpRequest request = new FormHttpRequest();
		final String page = ServerUrls.getVideoTokenUrl(userAgentProvider);
		// With redirects off, a redirect response reaches the parser under its own 3xx status,
		// which is not 200 and so is reported and thrown.
		request.setFollowRedirects(false);
		request.addHeader("User-Agent", userAgentProvider.getUserAgent());

		// Capacity 4 matches the four form fields put below.
		Map<String, String> params = new HashMap<String, String>(4);
		params.put("client_id",       Preferences.getInstance().getClientId());
		params.put("grant_type",      "convert");
		params.put("for_client_id",   Preferences.getInstance().getTargetClientId());
		params.put("access_token",    Preferences.getInstance().getAccessToken());
		request.setParams(params);

		final ResponseHandler<VideoTokenResponse> parser = createResponseParser();
		parser.executeInternal2(requestCancel);
		return request.execute(page, requestCancel, new ApiResponseCallback<VideoTokenResponse>(responseListener), parser, Api2Methods.fromName("video_token"));
	}

	protected ResponseHandler<VideoTokenResponse> createResponseParser() {
		return new StreamResponseHandler<VideoTokenResponse>() {
			@Override
			public VideoTokenResponse parse(int code, Map<String, List<String>> headers, InputStream stream) throws Exception {

				if (code == 200) {
					VideoTokenResponse resp = new VideoTokenResponse();

					String res = readAsString(stream);
					final JSONObject object = new JSONObject(res);
					String er = null;
					// getString throws when "error" is absent, which is the normal success case,
					// so er staying null means no error.
					try {
						er = object.getString("error");
					} catch (Exception e) {
						// the response has no error field
					}
					// The refresh-token check feeds only the analytics message; it does not change
					// which exception is thrown.
					String token = Preferences.getInstance().getRefreshToken();
					boolean isEmptyRefreshToken = token == null || token.length() == 0;
					if(er != null) {
						Analytics.getInstance().videoTokenRequestFailed(code, res + " refresh token is empty ="+ String.valueOf(isEmptyRefreshToken));
						Analytics.getInstance().videoTokenError(er);
						// Both error branches use HTTP_FORBIDDEN regardless of the real status
						// (which is 200 here); only the message differs, so callers cannot tell
						// them apart by code.
						if("unauthorized".equals(er)) {
							throw new RequestException("parseResponse: authorization error! " + res, HttpURLConnection.HTTP_FORBIDDEN, 0);
						} else {
							throw new RequestException("Error while refresh token!" + res, HttpURLConnection.HTTP_FORBIDDEN, 0);
						}

					}
					// A success body missing "expires_in" or "access_token" throws JSONException
					// out of parse.
					resp.expired = object.getLong("expires_in");
					resp.videoToken = object.getString("access_token");
					return resp;
				} else {
					// Reported with an empty detail string because the body is not read on this
					// path.
					Analytics.getInstance().videoTokenRequestFailed(code, "");
					throw new RequestException("Error status code = " + code, code, 0);
				}
			}
		};
	}
}
