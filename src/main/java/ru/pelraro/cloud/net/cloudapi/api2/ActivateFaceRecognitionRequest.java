/*
 * Sends an activation call for face recognition to the recognizer API and turns the reply into an
 * ActivateFaceRecognitionResponse. performRequest assembles the URL and headers, and execute3 runs
 * the request with the handler built by createParser. That handler reads the body and passes it to
 * parseResponse. Non-200 replies become a RequestException carrying the body text.
 */
package ru.pelraro.cloud.net.cloudapi.api2;

import android.net.Uri;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import json.JsonHelper;

import ru.pelraro.cloud.net.BodyRequest;
import ru.pelraro.cloud.net.base.AbstractResponseHandler;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.CloudHttpRequest;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.cloudapi.base.BaseApiRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseApiResponse;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.ui.views.CloudBaseApplication;
import ru.pelraro.cloud.utils.CloudSettings;

public class ActivateFaceRecognitionRequest extends BaseApiRequest<ActivateFaceRecognitionRequest.ActivateFaceRecognitionResponse> {

    @Override
    protected ActivateFaceRecognitionRequest.ActivateFaceRecognitionResponse performRequest(CancelInterface canceller) throws Exception {
        // The segments are appended to the base recognizer URL in order, giving
        // base/features/faces/recognize/activate.
        Uri requestUri = Uri.parse(HostUrls.getDefaultRecognizerApiUrl(CloudBaseApplication.getInstance().getUserAgentProvider()))
                .buildUpon()
                .appendPath("features")
                .appendPath("faces")
                .appendPath("recognize")
                .appendPath("activate")
                .build();

        CloudHttpRequest requester = new BodyRequest();
        requester.setFollowRedirects(false);
        // Authentication comes from the stored auth info and the user agent comes from
        // CloudSettings, both read at call time.
        requester.setAuthInfo(CloudSettings.getInstance().getAuthInfo());
        requester.addHeader("User-Agent", CloudSettings.getInstance().getUserAgent());
        return requester.execute3(requestUri.toString(), canceller, null, createParser(), TrafficTags.recognizerTag("features_faces_recognize_activate"));
    }

    public ResponseParser<ActivateFaceRecognitionResponse> createParser() {
        return new AbstractResponseHandler<ActivateFaceRecognitionResponse>() {
            @Override
            public ActivateFaceRecognitionResponse handleResponse(int statusCode, Map<String, List<String>> map, InputStream content) throws Exception {
                // On failure the response body becomes the exception message, so the server's
                // error text reaches whoever catches it, together with the status code.
                if (statusCode != 200)   {
                    String bodyContent = readString(content);
                    new StringBuilder().append("Error body ").append(bodyContent);
                    throw new RequestException(bodyContent, statusCode, 0);
                }
                String bodyReponse = readString(content);
                ActivateFaceRecognitionRequest.ActivateFaceRecognitionResponse res = parseResponse(bodyReponse);
                // The HTTP status is written in after JSON mapping and replaces any value the body
                // gave httpStatusCode.
                res.httpStatusCode = statusCode;

                return res;
            }

            @Override
            public boolean isCancelled() {
                return super.isCancelled();
            }
        };
    }

    /**
     * Maps the body with JsonHelper into the response type; that class adds no fields, so only the
     * BaseApiResponse fields are filled.
     */
    public ActivateFaceRecognitionResponse parseResponse(String body) {
        ActivateFaceRecognitionResponse response = null;
        response = JsonHelper.fromJson(body, ActivateFaceRecognitionResponse.class);
        return response;
    }

    public static class ActivateFaceRecognitionResponse extends BaseApiResponse {

    }
}
