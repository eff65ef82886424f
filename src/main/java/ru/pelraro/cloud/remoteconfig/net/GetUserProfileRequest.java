/*
 * Fetches the basic user profile by posting the device id as JSON to the profile service, with a
 * bearer token taken from Preferences. The parser validates the status through RemoteConfigMapper,
 * reads and logs the body, deserializes it into a GetUserProfile$Response and copies the status
 * code onto it. GetUserProfileTask creates a new instance for each iteration.
 */
package ru.pelraro.cloud.remoteconfig.net;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import json.GsonProvider;

import org.json.JSONObject;

import ru.pelraro.cloud.net.BodyRequest;
import ru.pelraro.cloud.net.base.BaseResponseParser;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.cloudapi.api2.TrafficTags;
import ru.pelraro.cloud.net.cloudapi.base.BaseRequest;
import ru.pelraro.cloud.net.exceptions.CloudAuthenticationException;
import ru.pelraro.cloud.remoteconfig.RemoteConfigMapper;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public final class GetUserProfileRequest extends BaseRequest<GetUserProfile$Response> {
    private final String url;
    private final String deviceId;


    GetUserProfileRequest(String baseUrl, String deviceId, UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
        // The endpoint is "/profile/basic" joined directly to baseUrl, so baseUrl must not end
        // with a slash.
        this.url = baseUrl + "/profile/basic";
        this.deviceId = deviceId;
    }

    @Override
    protected GetUserProfile$Response executeInternal2(CancelInterface cancellationSignal) throws Exception {
        BodyRequest req = new BodyRequest();
        Preferences preferences = Preferences.getInstance();
        req.setAuthEnabled(false);
        req.addHeader("User-Agent", userAgentProvider.getUserAgent());
        // If no access token is stored, the call fails here with an authentication exception and
        // nothing is sent.
        if (preferences.getAccessToken() == null) {
            throw new CloudAuthenticationException("Token is invalid!!", 0);
        }
        req.addHeader("Authorization", "Bearer " + preferences.getAccessToken());
        // The body holds only the device id, for example {"did":"d1"}.
        final JSONObject json = new JSONObject();
        json.put("did", deviceId);
        req.setJsonBody(json);

        return req.execute3(url, cancellationSignal, null, createListener(), TrafficTags.profileTag("get_user_profile"));
    }

    protected ResponseParser<GetUserProfile$Response> createListener() {
        return new BaseResponseParser<GetUserProfile$Response>() {
            @Override
            public GetUserProfile$Response parse(int httpStatusCode, Map<String, List<String>> headers, InputStream inputStream) throws Exception {
                // Status validation comes before reading, so a rejected reply is never logged or
                // parsed.
                RemoteConfigMapper.checkStatusCode(httpStatusCode);

                final String json = readStream(inputStream);
                CloudLoggerForJ.cLogT(getClass().getName(), () -> json);
                final GetUserProfile$Response resp = fromJson(json);
                // The status is not in the JSON body, so it is copied onto the result by hand.
                resp.httpStatusCode = httpStatusCode;
                return resp;
            }
        };
    }

    private GetUserProfile$Response fromJson(final String json) {
        return GsonProvider.fromJson(json, GetUserProfile$Response.class);
    }
}
