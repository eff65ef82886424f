/*
 * Sends a device profile to the profile service's new-device endpoint as a JSON POST body and
 * parses the reply into a CreateNewDevice$Response. The request runs only when Preferences holds
 * an access token, which is sent as a bearer header. The parser built by createListener accepts
 * only HTTP 200, logs the raw body, deserializes it with Gson and stamps the status code onto the
 * result. CreateNewDeviceTask builds a new instance of this request for each request iteration it
 * runs.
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
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.remoteconfig.net.data.DeviceProfile;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public final class CreateNewDeviceRequest extends BaseRequest<CreateNewDevice$Response> {
    private final String url;
    private final DeviceProfile deviceProfile;


    CreateNewDeviceRequest(String baseUrl, DeviceProfile deviceProfile, UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
        this.url = baseUrl + "/profile/new_device";
        this.deviceProfile = deviceProfile;
    }

    @Override
    protected CreateNewDevice$Response executeInternal2(CancelInterface cancellationSignal) throws Exception {
        BodyRequest req = new BodyRequest();
        Preferences preferences = Preferences.getInstance();
        // The only credentials in the request are the bearer header added below from the stored
        // access token.
        req.setAuthEnabled(false);
        req.addHeader("User-Agent", userAgentProvider.getUserAgent());
        // A missing token fails before any network traffic, with an authentication exception whose
        // numeric argument is 0.
        if (preferences.getAccessToken() == null) {
            throw new CloudAuthenticationException("Token is invalid!!", 0);
        }
        req.addHeader("Authorization", "Bearer " + preferences.getAccessToken());
        // The entire DeviceProfile is serialized by Gson and becomes the request body as-is.
        final String json = GsonProvider.toJson(deviceProfile);
        req.setBodyWithType("application/json", json.getBytes());
        // The traffic tag "create_new_device" groups this call under the profile traffic category.
        return req.execute3(url, cancellationSignal, null, createListener(), TrafficTags.profileTag("create_new_device"));
    }

    protected ResponseParser<CreateNewDevice$Response> createListener() {
        return new BaseResponseParser<CreateNewDevice$Response>() {
            @Override
            public CreateNewDevice$Response parse(int httpStatusCode, Map<String, List<String>> headers, InputStream inputStream) throws Exception {
                // This parser checks the status itself instead of calling
                // RemoteConfigMapper.checkStatusCode, so any non-200 status, even another 2xx, is
                // a failure.
                if (httpStatusCode == 200) {
                    final String json = readStream(inputStream);
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> json);
                    // The status code is not in the JSON body, so it is copied onto the parsed
                    // object afterwards.
                    final CreateNewDevice$Response resp = fromJson(json);
                    resp.httpStatusCode = httpStatusCode;
                    return resp;
                } else {
                    // For example, a 404 reply raises a RequestException carrying 404 and -1, and
                    // the body is never read.
                    throw new RequestException("Bad status code", httpStatusCode, -1);
                }
            }
        };
    }

    private CreateNewDevice$Response fromJson(final String json) {
        return GsonProvider.fromJson(json, CreateNewDevice$Response.class);
    }
}
