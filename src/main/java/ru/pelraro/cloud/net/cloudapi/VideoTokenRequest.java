/*
 * Obtains a video token by sending the stored client and access credentials to the URL from
 * Dispatcher.getSwaUrl and parsing the JSON reply. performRequest sets up the request and hands
 * the parser from createParser to execute. The parser reports failures to Analytics before
 * throwing. A successful reply yields the token and its expires_in value in a VideoTokenResponse.
 */
package ru.pelraro.cloud.net.cloudapi;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.net.BinaryRequest;
import ru.pelraro.cloud.net.base.CancelChecker;
import ru.pelraro.cloud.net.base.ResponseHandler;
import ru.pelraro.cloud.net.base.StreamResponseHandler;
import ru.pelraro.cloud.net.cloudapi.api2.ApiHelper;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.cloudapi.base.CloudRequest;
import ru.pelraro.cloud.net.cloudapi.base.ParsedRequest;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.Dispatcher;
import ru.pelraro.cloud.utils.CloudSettings;

public class VideoTokenRequest extends CloudRequest<VideoTokenRequest.VideoTokenResponse> {
    @Override
    protected VideoTokenResponse performRequest(CancelChecker cancelChecker) throws Exception {
        BinaryRequest req = new BinaryRequest();
        String urlReq = Dispatcher.getSwaUrl();
        // Redirects are not followed, so a redirect status reaches the parser, which treats
        // anything other than 200 as a failure.
        req.setFollowRedirects(false);
        req.addHeader("User-Agent", CloudSettings.getInstance().getUserAgent());
        // Four parameters: grant_type is fixed to convert, and the other three are read from
        // CloudSettings at call time.
        Map<String, String> params = new HashMap<>(4);
        params.put("client_id", CloudSettings.getInstance().getClientId());
        params.put("grant_type", "convert");
        params.put("for_client_id", CloudSettings.getInstance().getForClientId());
        params.put("access_token", CloudSettings.getInstance().getAccessToken());
        req.setParams(params);
        ResponseHandler<VideoTokenResponse> resp = createParser();
        resp.setCancelChecker(cancelChecker);

        return req.execute(urlReq, cancelChecker, new ParsedRequest<>(requestListener), resp, ApiHelper.swaMethod("video_token"));
    }

    protected ResponseHandler<VideoTokenResponse> createParser() {
        return new StreamResponseHandler<VideoTokenResponse>() {
            @Override
            public VideoTokenResponse handleResponse(int statusCode, Map<String, List<String>> map, InputStream content) throws Exception {
                if (statusCode != 200) {
                    Analytics.getInstance().videoTokenRequestFailed(statusCode, "");
                    throw new RequestException("Error status code = " + statusCode, statusCode, 0);
                }
                VideoTokenResponse res = new VideoTokenResponse();
                String str = readString(content);
                new StringBuilder().append("getParser res = ").append(str);
                JSONObject json = new JSONObject(str);
                String error = null;
                // getString throws when the key is missing, so an absent error key leaves error
                // null and the reply is treated as a success.
                try {
                    error = json.getString("error");
                } catch (Exception ignored){
                }
                // Whether a refresh token is stored (null or empty counts as missing) only goes
                // into the analytics report and does not affect control flow.
                String refreshEmpty = CloudSettings.getInstance().getRefreshToken();
                boolean isRefreshEmpty = (refreshEmpty == null || refreshEmpty.length() == 0);
                if (error != null) {
                    Analytics.getInstance().videoTokenRequestFailed(statusCode,
                            str + " refresh token is empty =" + isRefreshEmpty);
                    Analytics.getInstance().videoTokenError(error);
                    // Both error branches throw with HTTP 403 as the code; only the message
                    // differs, separating unauthorized from any other error value.
                    if (error.equals("unauthorized")) {
                        throw new RequestException("parseResponse: authorization error! " + str, HttpURLConnection.HTTP_FORBIDDEN, 0);
                    } else {
                        throw new RequestException("Error while refresh token!" + str, HttpURLConnection.HTTP_FORBIDDEN, 0);
                    }
                }
                // expires_in is stored as returned, with no unit conversion; a missing expires_in
                // or access_token throws JSONException.
                res.expired = json.getLong("expires_in");
                res.videoToken = json.getString("access_token");
                new StringBuilder().append("getParser resp.expired = ").append(res.expired);
                new StringBuilder().append("getParser resp.videoToken = ").append(res.videoToken);
                return res;
            }
        };
    }

    public static class VideoTokenResponse extends BaseResponse {
        public String videoToken;
        public long expired;
    }
}
