/*
 * Turns off server-side recognition for one feature by sending an empty JSON object to the
 * recognizer API. executeInternal2 builds the path features/<entity>/recognize/disable, authorizes
 * with the stored token and sends the request with a traffic tag naming the entity. The parser
 * accepts only HTTP 200 and parses the body into a BaseApiResponse. On any other status it throws
 * with the error body as the message.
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

public class RecognitionDisableRequest extends BaseCallbackRequest<BaseApiResponse> {
    private final String recognitionEntity;

    public RecognitionDisableRequest(String recognitionEntity, UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
        this.recognitionEntity = recognitionEntity;
    }

    @Override
    protected BaseApiResponse executeInternal2(CancelInterface ci) throws Exception {

            // E.g. entity "objects" gives <base>/features/objects/recognize/disable.
            Uri url = Uri.parse(HostUrls.getDefaultRecognizerApiUrl(userAgentProvider)).buildUpon()
                    .appendPath("features")
                    .appendPath(recognitionEntity)
                    .appendPath("recognize")
                    .appendPath("disable").build();


            BodyRequest request = new BodyRequest();
            // The body is an empty JSON object, {}.
            request.setJsonBody(new JSONObject());
            request.setAuthEnabled(false);
            request.authorize(Preferences.getInstance().getAuthToken());
            return request.execute3(url.toString(), ci, null,
                    createResponseParser(), TrafficTags.recognizerTag("features_{recognitionEntity}_recognize_disable".replace("{recognitionEntity}",recognitionEntity)));
    }

    public ResponseParser<BaseApiResponse> createResponseParser() {

        return new BaseResponseParser<BaseApiResponse>() {

            @Override
            public BaseApiResponse parse(int statusCode, Map<String, List<String>> headers, InputStream body) throws Exception {
                if (statusCode != 200) {
                    // Error bodies are read and logged, then thrown as the RequestException
                    // message with result code 0.
                    String error = readStream(body);
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "Error body " + error);
                    throw new RequestException(error, statusCode, 0);
                }
                String bodyString = readStream(body);
                CloudLoggerForJ.cLogT(getClass().getName(), () -> bodyString);
                BaseApiResponse response = GsonProvider.fromJson(bodyString, BaseApiResponse.class);
                // Set after parsing, so the stored status is 200 whatever the JSON holds.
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
