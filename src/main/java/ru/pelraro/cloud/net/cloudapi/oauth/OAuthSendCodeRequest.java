/*
 * Exchanges an OAuth authorization code for an access token and refresh token pair. A caller sets
 * code, and optionally codeVerifier and redirectUri, through the chained setters, then runs the
 * request. executeInternal2 builds a form body with auth handling switched off, sends it to the
 * SWA URL from HostUrls, and hands the reply to the parser made by createHandler. The parser
 * accepts only HTTP 200 with a JSON body that has both token fields, and it reports each failure
 * to Analytics before throwing.
 */
package ru.pelraro.cloud.net.cloudapi.oauth;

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
import ru.pelraro.cloud.net.exceptions.NetworkException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class OAuthSendCodeRequest
        extends BaseRequest<OAuthSendCodeRequest.OAuthSendCodeResponse> {

    /**
     * Set by setCode and sent as the code form field; executeInternal2 reads it only when the
     * request runs, so the setters must be called before execution.
     */
    private String code;
    /**
     * Optional: when null, no code_verifier field is added at all, so callers that use no verifier
     * can leave it unset.
     */
    private String codeVerifier;
    private String redirectUri;

    public OAuthSendCodeRequest(UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
    }

    @Override
    protected OAuthSendCodeResponse executeInternal2(CancelInterface cancelInterface) throws Exception {
        BodyRequest request = new BodyRequest();
        request.setAuthEnabled(false);

        String url = HostUrls.getSwaUrl(userAgentProvider);

        request.addHeader("User-Agent", userAgentProvider.getUserAgent());

        // Capacity 5 fits the fixed fields; with both optional fields set the map holds six keys,
        // and HashMap grows to take them.
        Map<String, String> bodyParams = new HashMap<>(5);
        bodyParams.put("grant_type", "authorization_code");
        bodyParams.put("client_id", "YOUR_CLIENT_ID");
        bodyParams.put("code", code);
        if (codeVerifier != null) {
            bodyParams.put("code_verifier", codeVerifier);
        }
        bodyParams.put("client_secret", "YOUR_CLIENT_SECRET");
        // Like codeVerifier, redirect_uri is sent only when it is non-null.
        if (redirectUri != null) bodyParams.put("redirect_uri", redirectUri);

        request.setFormParams(bodyParams);

        // The parser is created and its executeInternal2 is called with the same cancel handle
        // before the HTTP call, and that same instance then parses the reply inside execute3.
        ResponseParser<OAuthSendCodeResponse> parser = this.createHandler();
        parser.executeInternal2(cancelInterface);

        // Progress goes to the base class's responseHandler through the adapter, and the traffic
        // is tagged as the oauth_send_code auth call; the result is whatever the parser returns.
        return request.execute3(
                url,
                cancelInterface,
                new ProgressListenerAdapter<>(super.responseHandler),
                parser,
                TrafficTags.authTag("oauth_send_code")
        );
    }

    protected ResponseParser<OAuthSendCodeResponse> createHandler() {
        return new ProgressResponseParser<OAuthSendCodeResponse>() {
            @Override
            public OAuthSendCodeResponse parse(int httpStatusCode, Map<String, List<String>> headers, InputStream stream) throws Exception {

                // Any status other than 200, including other 2xx codes, is reported to Analytics
                // as text (for example "401") and raised as a NetworkException without reading the
                // body.
                if (httpStatusCode != 200) {
                    Analytics.getInstance().trackSocialLoginError(String.valueOf(httpStatusCode));
                    throw new NetworkException("Error status code = " + httpStatusCode);
                }

                String data = readStream(stream);
                JSONObject dataJson;

                // A body that is not a JSON object becomes a RequestException carrying 403 and 0
                // rather than the real HTTP status, which at this point was 200.
                try {
                    dataJson = new JSONObject(data);
                } catch (Exception e) {
                    Analytics.getInstance().trackSocialLoginError(e.toString());
                    throw new RequestException("Authorization fail!", 403, 0);
                }

                try {
                    // getString throws when a key is missing, so both tokens are required: a reply
                    // with access_token but no refresh_token fails the same way as malformed JSON.
                    String accessToken = dataJson.getString("access_token");
                    String refreshToken = dataJson.getString("refresh_token");

                    return new OAuthSendCodeResponse(accessToken, refreshToken);
                } catch (Exception e) {
                    Analytics.getInstance().trackSocialLoginError(e.toString());
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
                    throw new RequestException("Authorization fail!", 403, 0);
                }
            }
        };
    }

    /**
     * Each setter returns this so that calls chain, e.g. new
     * OAuthSendCodeRequest(provider).setCode(c).setRedirectUri(u).
     */
    public OAuthSendCodeRequest setCode(String code) {
        this.code = code;
        return this;
    }

    public OAuthSendCodeRequest setCodeVerifier(String codeVerifier) {
        this.codeVerifier = codeVerifier;
        return this;
    }

    public OAuthSendCodeRequest setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
        return this;
    }

    /**
     * Holds the two tokens from a successful exchange in public, mutable fields.
     */
    public static class OAuthSendCodeResponse extends BaseResponse {
        public String accessToken;
        public String refreshToken;

        public OAuthSendCodeResponse(String accessToken, String refreshToken) {
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
        }
    }
}
