/*
 * Fetches the signed-in user's email and display name from the SWA info endpoint using an OAuth
 * access token. The caller sets the token with setAccessToken, and executeInternal2 then posts it
 * as the only form field with auth handling switched off. The reply goes to the parser from
 * createHandler. The parser accepts only HTTP 200 with a JSON object that contains email, and it
 * reports each failure to Analytics as a login user-info error before throwing.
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

public class OAuthUserInfoRequest
        extends BaseRequest<OAuthUserInfoRequest.OAuthUserInfoResponse> {

    /**
     * Sent as the only form field; it must be set before execution because executeInternal2 reads
     * it when the request runs.
     */
    private String accessToken;

    public OAuthUserInfoRequest(UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
    }

    @Override
    protected OAuthUserInfoResponse executeInternal2(CancelInterface cancelInterface) throws Exception {
        BodyRequest request = new BodyRequest();
        request.setAuthEnabled(false);

        String url = HostUrls.getSwaInfoUrl(userAgentProvider);

        request.addHeader("User-Agent", userAgentProvider.getUserAgent());

        Map<String, String> bodyParams = new HashMap<>(1);
        bodyParams.put("access_token", accessToken);

        request.setFormParams(bodyParams);

        // Same sequence as the code exchange: the parser is first prepared with the cancel handle,
        // and then the same instance parses the reply inside execute3 under the user_info auth
        // tag.
        ResponseParser<OAuthUserInfoResponse> parser = this.createHandler();
        parser.executeInternal2(cancelInterface);

        return request.execute3(
                url,
                cancelInterface,
                new ProgressListenerAdapter<>(super.responseHandler),
                parser,
                TrafficTags.authTag("user_info")
        );
    }

    protected ResponseParser<OAuthUserInfoResponse> createHandler() {
        return new ProgressResponseParser<OAuthUserInfoResponse>() {
            @Override
            public OAuthUserInfoResponse parse(int httpStatusCode, Map<String, List<String>> headers, InputStream stream) throws Exception {

                // A non-200 reply skips reading the body, records the status as text in Analytics
                // and throws NetworkException.
                if (httpStatusCode != 200) {
                    Analytics.getInstance().trackLoginUserInfoError(String.valueOf(httpStatusCode));
                    throw new NetworkException("Error status code = " + httpStatusCode);
                }

                String data = readStream(stream);
                JSONObject dataJson;
                // Unparseable JSON is turned into a RequestException with 403 and 0, whatever the
                // HTTP status was.
                try {
                    dataJson = new JSONObject(data);
                } catch (Exception e) {
                    Analytics.getInstance().trackLoginUserInfoError(e.toString());
                    throw new RequestException("Authorization fail!", 403, 0);
                }
                try {
                    // email is mandatory because getString throws when it is absent, while
                    // optString returns a default instead of throwing, so a reply with email but
                    // no name still succeeds.
                    String email = dataJson.getString("email");
                    String name = dataJson.optString("name");

                    return new OAuthUserInfoResponse(email, name);
                } catch (Exception e) {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
                    Analytics.getInstance().trackLoginUserInfoError(e.toString());
                    throw new RequestException("Authorization fail!", 403, 0);
                }
            }
        };
    }

    public OAuthUserInfoRequest setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    /**
     * Carries the email and the name, which is stored as fullName; the class is non-static, so
     * each instance is bound to an enclosing OAuthUserInfoRequest.
     */
    public class OAuthUserInfoResponse extends BaseResponse {
        public String email;
        public String fullName;

        public OAuthUserInfoResponse(String email, String fullName) {
            this.email = email;
            this.fullName = fullName;
        }
    }
}
