/*
 * Builds the account's profile/set request with the profile as a JSON body and turns the reply
 * into a SetUserProfile$Response. The request's own auth is switched off, and a Bearer header is
 * added by hand from the access token stored in Preferences. With no token it throws
 * CloudAuthenticationException before anything is sent. The parser checks the HTTP status, reads
 * and logs the body, parses it with Gson and stamps the status code onto the result.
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

public final class SetUserProfileRequest extends BaseRequest<SetUserProfile$Response> {

    private final String url;
    private final ProfileArg profile;

    SetUserProfileRequest(String accountId, ProfileArg profile, UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
        // Relative path built from the account id; for example, account "a1" gives
        // "a1/profile/set".
        this.url = accountId + "/profile/set";
        this.profile = profile;
    }

    private SetUserProfile$Response parseResponse(String body) {
        return GsonProvider.fromJson(body, SetUserProfile$Response.class);
    }

    @Override
    protected SetUserProfile$Response executeInternal2(CancelInterface cancel) throws Exception {
        BodyRequest request = new BodyRequest();

        Preferences prefs = Preferences.getInstance();

        request.setAuthEnabled(false);

        request.addHeader("User-Agent", userAgentProvider.getUserAgent());

        String accessToken = prefs.getAccessToken();
        if (accessToken == null) {
            // Failing here, with code 0, means a request without a token never reaches the server.
            throw new CloudAuthenticationException("Token is invalid!!", 0);
        }

        request.addHeader("Authorization", "Bearer " + accessToken);

        String inputBody = GsonProvider.toJson(profile);
        // getBytes() without a charset uses the platform default, which is UTF-8 on Android.
        request.setBodyWithType("application/json", inputBody.getBytes());

        return request.execute3(url, cancel, null, createResponseHandler(), TrafficTags.profileTag("set_user_profile"));
    }

    protected ResponseParser<SetUserProfile$Response> createResponseHandler() {
        return new BaseResponseParser<SetUserProfile$Response>() {
            @Override
            public SetUserProfile$Response parse(int httpCode, Map<String, List<String>> headersMap, InputStream inputStream) throws Exception {
                RemoteConfigMapper.checkStatusCode(httpCode);
                
                String in = readStream(inputStream);
                CloudLoggerForJ.cLogT(getClass().getName(), () -> in);
                
                SetUserProfile$Response response = parseResponse(in);
                // Stored on the parsed object after Gson fills it, so callers can read the HTTP
                // status alongside the body fields.
                response.httpStatusCode = httpCode;
                return response;
            }
        };
    }
}
