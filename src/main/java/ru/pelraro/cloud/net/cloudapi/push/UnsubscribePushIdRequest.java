/*
 * Removes a push token registration through the push unsubscribe endpoint. It follows the
 * subscribe request: the body holds the feature flags as push tags, the token, the platform and an
 * empty settings object. The token from Preferences is applied through authorize, and no progress
 * listener is given. Its parser returns an empty response carrying the status on 200 and otherwise
 * throws RequestException with the response body appended to the message.
 */
package ru.pelraro.cloud.net.cloudapi.push;

import app.features.FeatureFlags;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import ru.pelraro.cloud.net.BodyRequest;
import ru.pelraro.cloud.net.base.BaseResponseParser;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.cloudapi.api2.TrafficTags;
import ru.pelraro.cloud.net.cloudapi.base.BaseCallbackRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

@Deprecated
public class UnsubscribePushIdRequest extends BaseCallbackRequest<UnsubscribePushIdRequest.UnsubscribePushIdRequestResponse> {

    /**
     * Fixed at construction and sent as push_token, naming the registration to remove.
     */
    public final String pushToken;

    public UnsubscribePushIdRequest(String pushToken, UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
        this.pushToken = pushToken;
    }

    @Override
    protected UnsubscribePushIdRequestResponse executeInternal2(CancelInterface cancelInterface) throws Exception {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "[PUSH] UnsubscribePushIdRequest executeInternal");
        //Body
        BodyRequest bodyRequest = new BodyRequest();
        bodyRequest.addHeader("User-Agent", userAgentProvider.getUserAgent());
        bodyRequest.setAuthEnabled(false);
        // As in subscribe, generic auth is turned off and the token that Preferences holds at
        // execution time is applied through authorize.
        bodyRequest.authorize(Preferences.getInstance().getAuthToken());

        JSONObject json = new JSONObject();

        json.put("push_tags", FeatureFlags.featuresAsJson());
        json.put("push_token", pushToken);
        json.put("platform", "android");
        // settings is sent as an empty object here, whereas subscribe fills it with client version
        // data.
        json.put("settings", new JSONObject());

        bodyRequest.setJsonBody(json);

        String url = HostUrls.getPushUnsubscribeUrl(userAgentProvider);

        // Tagged push_unsubscribe under the web API group, with no progress listener.
        return bodyRequest.execute3(
                url,
                cancelInterface,
                null,
                createHandler(),
                TrafficTags.webApiTag("push_unsubscribe")
        );
    }

    protected ResponseParser<UnsubscribePushIdRequestResponse> createHandler() {
        return new BaseResponseParser<UnsubscribePushIdRequestResponse>() {
            @Override
            public UnsubscribePushIdRequestResponse parse(int httpStatusCode, Map<String, List<String>> headers, InputStream stream) throws Exception {
                UnsubscribePushIdRequestResponse response = new UnsubscribePushIdRequestResponse();
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "[PUSH] UnsubscribePushIdRequest status code " + httpStatusCode);
                // On 200 the body is read only for logging, and the empty response gets the status
                // code.
                if (httpStatusCode == 200) {
                    final String body = readStream(stream);
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> body);
                    response.httpStatusCode = httpStatusCode;
                    return response;
                }

                final String body = readStream(stream);
                CloudLoggerForJ.cLogT(getClass().getName(), () -> body);
                // The body is joined directly after the text, so a body of {"error":1} gives the
                // message Bad status code{"error":1}, along with the real status and -1.
                throw new RequestException("Bad status code" + body, httpStatusCode, -1);
            }
        };
    }

    public static class UnsubscribePushIdRequestResponse extends BaseResponse {

    }
}
