/*
 * Registers a push token with the push subscribe endpoint. executeInternal2 builds a JSON body
 * that carries the token, the feature flags as push tags, the platform and a client block with the
 * app and OS versions. It authorizes with the token kept in Preferences and sends the body with no
 * progress listener. The parser from createHandler logs the status and the body, returns an empty
 * response stamped with the status on 200 and throws RequestException on any other status.
 */
package ru.pelraro.cloud.net.cloudapi.push;

import app.features.FeatureFlags;

import android.os.Build;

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
public class SendPushIdRequest extends BaseCallbackRequest<SendPushIdRequest.SendPushIdRequestResponse> {

    /**
     * Fixed at construction and sent as push_token, so a given instance always registers the same
     * token.
     */
    public final String pushToken;

    public SendPushIdRequest(String pushToken, UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
        this.pushToken = pushToken;
    }

    @Override
    protected SendPushIdRequestResponse executeInternal2(CancelInterface cancelInterface) throws Exception {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "[PUSH] SendPushIdRequest executeInternal");
        //Body

        BodyRequest bodyRequest = new BodyRequest();
        bodyRequest.addHeader("User-Agent", userAgentProvider.getUserAgent());
        // setAuthEnabled(false) is paired with an explicit authorize call, so the credential used
        // is whatever Preferences holds when the request runs, not when it was built.
        bodyRequest.setAuthEnabled(false);
        bodyRequest.authorize(Preferences.getInstance().getAuthToken());

        JSONObject json = new JSONObject();

        json.put("push_tags", FeatureFlags.featuresAsJson());
        json.put("push_token", pushToken);
        json.put("platform", "android");

        // settings.client carries version, the app version name from Preferences, and os_version,
        // Build.VERSION.RELEASE, nested as {"client":{"version":...,"os_version":...}}.
        JSONObject settings = new JSONObject();
        JSONObject client = new JSONObject();
        client.put("version", Preferences.getInstance().getVersionName());
        client.put("os_version", Build.VERSION.RELEASE);
        settings.put("client", client);
        json.put("settings", settings);

        bodyRequest.setJsonBody(json);

        String url = HostUrls.getPushSubscribeUrl(userAgentProvider);

        // Passing null as the progress listener means this call reports no progress; the traffic
        // is tagged push_subscribe under the web API group.
        return bodyRequest.execute3(
                url,
                cancelInterface,
                null,
                createHandler(),
                TrafficTags.webApiTag("push_subscribe")
        );
    }

    protected ResponseParser<SendPushIdRequestResponse> createHandler() {
        return new BaseResponseParser<SendPushIdRequestResponse>() {
            @Override
            public SendPushIdRequestResponse parse(int httpStatusCode, Map<String, List<String>> headers, InputStream stream) throws Exception {
                SendPushIdRequestResponse response = new SendPushIdRequestResponse();
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "[PUSH] SendPushIdRequest statusCode = " + httpStatusCode);
                // On 200 the body is read only so it can be logged; the response carries nothing
                // but the status code.
                if (httpStatusCode == 200) {
                    final String body = readStream(stream);
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> body);
                    response.httpStatusCode = httpStatusCode;
                    return response;
                }

                // Error bodies are also read and logged, and the thrown RequestException carries
                // the real status with -1 as its second code.
                final String body = readStream(stream);
                CloudLoggerForJ.cLogT(getClass().getName(), () -> body);
                throw new RequestException("Bad status code", httpStatusCode, -1);
            }
        };
    }

    /**
     * Has no fields of its own; a caller learns only the httpStatusCode set on success.
     */
    public static class SendPushIdRequestResponse extends BaseResponse {

    }
}
