/*
 * Sends a ProfileArg to the profile service's set-device endpoint as a Gson-serialized JSON body,
 * with a bearer token from Preferences. The parser validates the status through
 * RemoteConfigMapper, then reads and logs the body. It deserializes the body into a
 * SetDeviceProfile$Response and copies the HTTP status onto it. Each call to executeInternal2
 * builds a new BodyRequest, and the request object keeps only the URL and the argument.
 */
package ru.pelraro.cloud.remoteconfig.net;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import json.GsonProvider;

import ru.pelraro.cloud.net.BodyRequest;
import ru.pelraro.cloud.net.base.BaseResponseParser;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.cloudapi.api2.TrafficTags;
import ru.pelraro.cloud.net.cloudapi.base.BaseRequest;
import ru.pelraro.cloud.net.exceptions.CloudAuthenticationException;
import ru.pelraro.cloud.remoteconfig.RemoteConfigMapper;
import ru.pelraro.cloud.remoteconfig.net.data.ProfileArg;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public final class SetDeviceProfileRequest extends BaseRequest<SetDeviceProfile$Response> {
    private final String url;
    private final ProfileArg profileArg;


    SetDeviceProfileRequest(String baseUrl, ProfileArg profileArg, UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
        this.url = baseUrl + "/profile/set_device";
        this.profileArg = profileArg;
    }

    @Override
    protected SetDeviceProfile$Response executeInternal2(CancelInterface cancellationSignal) throws Exception {
        BodyRequest req = new BodyRequest();
        Preferences preferences = Preferences.getInstance();
        req.setAuthEnabled(false);
        req.addHeader("User-Agent", userAgentProvider.getUserAgent());
        // A missing access token stops the call here, before any body is built or sent.
        if (preferences.getAccessToken() == null) {
            throw new CloudAuthenticationException("Token is invalid!!", 0);
        }
        req.addHeader("Authorization", "Bearer " + preferences.getAccessToken());
        // The whole ProfileArg is serialized by Gson and sent as the body with content type
        // application/json.
        final String json = GsonProvider.toJson(profileArg);
        req.setBodyWithType("application/json", json.getBytes());

        return req.execute3(url, cancellationSignal, null, createListener(), TrafficTags.profileTag("set_device"));
    }

    protected ResponseParser<SetDeviceProfile$Response> createListener() {
        return new BaseResponseParser<SetDeviceProfile$Response>() {
            @Override
            public SetDeviceProfile$Response parse(int httpStatusCode, Map<String, List<String>> headers, InputStream inputStream) throws Exception {
                // A rejected status throws here, before the body is read.
                RemoteConfigMapper.checkStatusCode(httpStatusCode);
                final String json = readStream(inputStream);
                CloudLoggerForJ.cLogT(getClass().getName(), () -> json);
                final SetDeviceProfile$Response resp = fromJson(json);
                // The status code is not in the JSON, so it is set on the parsed object
                // afterwards.
                resp.httpStatusCode = httpStatusCode;
                return resp;
            }
        };
    }

    private SetDeviceProfile$Response fromJson(final String json) {
        return GsonProvider.fromJson(json, SetDeviceProfile$Response.class);
    }
}
