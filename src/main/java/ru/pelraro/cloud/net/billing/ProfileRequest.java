/*
 * Fetches the user's profile with an authenticated, uncached GET to the profile URL and turns the
 * reply into a Profile. The parser from createParser accepts HTTP 200 and 510 and reads the JSON
 * body object. It fills the response's Profile through ProfileParser.parseProfile. A 510 reply is
 * still parsed and only sets pendingOperationsAvailable.
 */
package ru.pelraro.cloud.net.billing;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import core.common.net.requests.GetRequestBuilder;
import ru.pelraro.cloud.net.base.CancellationSignal;
import ru.pelraro.cloud.net.base.RequestBuilder;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.base.StreamResponseParser;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.cloudapi.base.CloudApiRequest;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.Dispatcher;
import ru.pelraro.cloud.utils.AppSettings;

public class ProfileRequest extends CloudApiRequest<ProfileRequest.AvailableBillingOptionsResponse> {
    @Override
    protected AvailableBillingOptionsResponse execute(CancellationSignal signal) throws Exception {
        RequestBuilder builder = new GetRequestBuilder();
        builder.addHeader("User-Agent", AppSettings.getInstance().getUserAgent());
        builder.setUseCache(false);
        builder.setAuthToken(AppSettings.getInstance().getAuthToken());
        // The result is the object built by createParser's parser, so status and parse exceptions
        // surface from this call.
        return builder.send(Dispatcher.getProfileUrl(), signal, null, createParser());
    }

    protected ResponseParser<AvailableBillingOptionsResponse> createParser() {
        return new StreamResponseParser<AvailableBillingOptionsResponse>() {
            @Override
            public AvailableBillingOptionsResponse parseResponse(int code, Map<String, List<String>> headers, InputStream str) throws Exception {
                AvailableBillingOptionsResponse response = new AvailableBillingOptionsResponse();
                // Any other status throws RequestException with the code before the stream is
                // read; for example, 404 fails here while 510 continues.
                if (code != HttpURLConnection.HTTP_OK && code != 510) {
                    throw new RequestException("Bad status code", code, -1);
                }
                String response_body = readAsString(str);
                // The top-level JSON must hold a body object; a missing key throws JSONException.
                final JSONObject body = new JSONObject(response_body).getJSONObject("body");
                ProfileParser.parseProfile(body, response.profile, code);
                response.pendingOperationsAvailable = (code == 510);
                return response;
            }
        };
    }

    /**
     * profile starts empty so that parseProfile can fill its maps in place.
     */
    public static class AvailableBillingOptionsResponse extends BaseResponse {
        public ProfileParser.Profile profile = new ProfileParser.Profile();
        public boolean pendingOperationsAvailable = false;
    }
}
