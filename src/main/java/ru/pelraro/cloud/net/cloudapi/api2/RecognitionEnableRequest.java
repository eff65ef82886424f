/*
 * Turns on server-side recognition for one feature by sending a JSON body with a force flag to the
 * recognizer API. The host depends on the entity: "objects" uses getRecognizerApiUrl(true, …) and
 * any other entity uses the default recognizer URL. The request carries the stored auth token, the
 * user agent and a traffic tag naming the entity. The parser turns status 200 or 0 into a
 * BaseApiResponse and throws on any other status.
 */
package ru.pelraro.cloud.net.cloudapi.api2;

import android.net.Uri;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import ru.pelraro.cloud.net.BodyRequest;
import ru.pelraro.cloud.net.base.BaseResponseParser;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.cloudapi.base.BaseApiResponse;
import ru.pelraro.cloud.net.cloudapi.base.BaseCallbackRequest;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UserAgentProvider;

import json.GsonProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class RecognitionEnableRequest extends BaseCallbackRequest<BaseApiResponse> {
    private boolean force;
    /**
     * Must be non-null, because executeInternal2 calls equals on it.
     */
    private final String recognitionEntity;

    public RecognitionEnableRequest(boolean force, String recognitionEntity, UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
        this.force = force;
        this.recognitionEntity = recognitionEntity;
    }

    @Override
    protected BaseApiResponse executeInternal2(CancelInterface ci) throws Exception {

        // The comparison with "objects" is exact and case-sensitive, so "Objects" goes to the
        // default host.
        Uri url = Uri.parse(recognitionEntity.equals("objects") ? HostUrls.getRecognizerApiUrl(true,userAgentProvider) : HostUrls.getDefaultRecognizerApiUrl(userAgentProvider)).buildUpon()
                .appendPath("features")
                .appendPath(recognitionEntity)
                .appendPath("recognize")
                .appendPath("enable").build();


        BodyRequest request = new BodyRequest();
        // The body is {"force":true} or {"force":false}, taken from the constructor argument.
        JSONObject object = new JSONObject();
        object.put("force", force);
        request.setJsonBody(object);
        request.setAuthEnabled(false);
        request.authorize(Preferences.getInstance().getAuthToken());
        request.addHeader("User-Agent",userAgentProvider.getUserAgent());
        return request.execute3(url.toString(), ci, null, createResponseParser(),
                TrafficTags.recognizerTag("features_{recognitionEntity}_recognize_enable".replace("{recognitionEntity}",recognitionEntity)));
    }

    public ResponseParser<BaseApiResponse> createResponseParser() {

        return new BaseResponseParser<BaseApiResponse>() {

            @Override
            public BaseApiResponse parse(int statusCode, Map<String, List<String>> headers, InputStream body) throws Exception {
                // A status of 0 is treated like 200 and parsed as success; any other status throws
                // RequestException with the error body and result code 0.
                if (statusCode != 200 && statusCode != 0) {
                    String error = readStream(body);
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "Error body " + error);
                    throw new RequestException(error, statusCode, 0);
                }
                String bodyString = readStream(body);
                CloudLoggerForJ.cLogT(getClass().getName(), () -> bodyString);
                BaseApiResponse response = GsonProvider.fromJson(bodyString, BaseApiResponse.class);
                // Set after parsing, so the stored status is 200 or 0 whatever the JSON holds.
                response.httpStatusCode = statusCode;
                return response;
            }

            // Returns exactly what the base parser reports.
            @Override
            public boolean isCancelled() {

                if(super.isCancelled()){
                    return true;
                }
                return  false;
            }
        };

    }

}
