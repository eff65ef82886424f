/*
 * Exchanges the stored access token for a video token by posting a form to the host from
 * HostUrls.getSwaUrl and parsing the JSON reply. executeInternal2 builds an unauthenticated form
 * request from Preferences and CloudSettings values, then hands it to BodyRequest.execute3
 * together with the parser from createResponseHandler. The parser rejects any non-200 status, or
 * any reply carrying an error field, with a RequestException and reports both cases to Analytics.
 * Otherwise it fills a VideoTokenResponse with the token and its expiry value. The singletons are
 * read at call time, so the request sends whatever ids and token they hold then.
 */
package ru.pelraro.cloud.video.data.network;

import java.io.InputStream;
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
import ru.pelraro.cloud.net.cloudapi.base.BaseRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.cloudapi.base.ProgressListenerAdapter;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.CloudSettings;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class VideoTokenRequest extends BaseRequest<VideoTokenRequest.VideoTokenResponse> {

    public VideoTokenRequest(UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
    }

    /**
     * cancelController goes both to the parser and to execute3, and whatever execute3 returns is
     * handed back unchanged.
     */
    @Override
    protected VideoTokenResponse executeInternal2(CancelInterface cancelController) throws Exception {
        String url;
        BodyRequest bodyRequest = new BodyRequest();
        url = HostUrls.getSwaUrl(userAgentProvider);
        // Auth is turned off; the current access token is sent instead as the access_token form
        // field below.
        bodyRequest.setAuthEnabled(false);
        bodyRequest.addHeader("User-Agent", userAgentProvider.getUserAgent());
        // Capacity 4 matches the four form fields put next.
        Map<String, String> nvps = new HashMap<>(4);
        nvps.put("client_id", Preferences.getInstance().getClientId());
        nvps.put("grant_type", "convert");
        nvps.put("for_client_id", CloudSettings.getInstance().getForClientId());
        nvps.put("access_token", Preferences.getInstance().getAccessToken());
        bodyRequest.setFormParams(nvps);
        // A fresh parser is built for every execution, so no parse state carries over between
        // calls.
        ResponseParser<VideoTokenResponse> responseParser = createResponseHandler();
        responseParser.executeInternal2(cancelController);
        // The traffic tag labels this call as video_token; responseHandler here is a field,
        // separate from the local responseParser.
        VideoTokenResponse resp = bodyRequest.execute3(url, cancelController, new ProgressListenerAdapter<>(responseHandler), responseParser, TrafficTags.authTag("video_token"));
        return resp;
    }


    /**
     * Only a 200 reply without an error field yields a VideoTokenResponse; every other outcome
     * ends in an exception. Being protected, it can be overridden to supply another parser.
     */
    protected ResponseParser<VideoTokenResponse> createResponseHandler() {
        return new ProgressResponseParser<VideoTokenResponse>() {
            @Override
            public VideoTokenResponse parse(int responseCode, Map<String, List<String>> headers, InputStream inputStream) throws Exception {
                // Any status other than 200, even another 2xx, is reported with an empty message
                // and thrown with that status as its code, e.g. 401 gives code 401.
                if (responseCode != 200) {
                    Analytics.getInstance().trackAccessTokenStatus(responseCode, "");
                    throw new RequestException("Error status code = " + responseCode, responseCode, 0);
                }
                VideoTokenResponse resp = new VideoTokenResponse();
                // The whole body is read into memory as one string; only its length is logged, not
                // its content.
                String res = readStream(inputStream);
                CloudLoggerForJ.cLogT(this.getClass().getName(), () -> "getParser res length = " + res.length());
                JSONObject obj = new JSONObject(res);
                // org.json getString throws when the key is absent, so the catch leaves error null
                // for a normal reply, while an error value of any text turns into a failure below.
                String error = null;
                try {
                    error = obj.getString("error");
                } catch (Exception e) {
                    // the response has no error field
                }
                String refreshToken = Preferences.getInstance().getRefreshToken();
                // Refresh token state is gathered only for the analytics message; null and empty
                // count the same.
                boolean isRefreshTokenEmpty = refreshToken == null || refreshToken.length() == 0;
                if (error != null) {
                    Analytics.getInstance().trackAccessTokenStatus(responseCode, res + " refresh token is empty =" + isRefreshTokenEmpty);
                    Analytics.getInstance().trackAccessTokenFail(error);
                    // Both branches throw with code 403: unauthorized gets its own message and log
                    // line, and any other error text, e.g. invalid_grant, gets the generic refresh
                    // message.
                    if ("unauthorized".equals(error)) {
                        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> "parseResponse: authorization error!");
                        throw new RequestException("parseResponse: authorization error! " + res, 403, 0);
                    }
                    throw new RequestException("Error while refresh token!" + res, 403, 0);
                }


                // getLong and getString throw JSONException if expires_in or access_token is
                // missing, so a 200 reply lacking either fails instead of returning half-filled
                // fields; expires_in is stored as given, with no unit conversion.
                resp.expired = obj.getLong("expires_in");
                resp.videoToken = obj.getString("access_token");
                CloudLoggerForJ.cLogT(this.getClass().getName(), () -> "getParser resp.expired = " + resp.expired);
                // Only whether the token is empty is logged, never its value.
                CloudLoggerForJ.cLogT(this.getClass().getName(), () -> "getParser resp.videoToken is empty = " + (resp.videoToken == null || resp.videoToken.isEmpty()));
                return resp;
            }
        };

    }

    /**
     * Holds the outcome of one successful call: videoToken comes from access_token and expired
     * from expires_in.
     */
    public static class VideoTokenResponse extends BaseResponse {

        public String videoToken;
        public long expired;
    }
}
