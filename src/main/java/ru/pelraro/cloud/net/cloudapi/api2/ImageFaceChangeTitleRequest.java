/*
 * Renames one face through the recognizer API. performRequest builds
 * base/faces/{faceId}/set_title, sends a JSON body holding the new title, and executes the request
 * with the handler from createParser. A non-200 reply throws a RequestException with the body as
 * its message. Otherwise the body is mapped through parseResponse and parseJson into a
 * ChangeTitleResponse stamped with the HTTP status.
 */
package ru.pelraro.cloud.net.cloudapi.api2;

import android.net.Uri;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rd.JsonHelper;

import ru.pelraro.cloud.net.BinaryRequest;
import ru.pelraro.cloud.net.base.AbstractResponseHandler;
import ru.pelraro.cloud.net.base.CancelChecker;
import ru.pelraro.cloud.net.base.ResponseHandler;
import ru.pelraro.cloud.net.cloudapi.base.BaseApiRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseApiResponse;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.Dispatcher;
import ru.pelraro.cloud.utils.CloudSettings;

public class ImageFaceChangeTitleRequest extends BaseApiRequest<ImageFaceChangeTitleRequest.ChangeTitleResponse> {
    private String title;
    private String faceId;

    /**
     * Parameters are faceId then title, the opposite of the field order; the face id selects the
     * path and the title goes into the body.
     */
    public ImageFaceChangeTitleRequest(String faceId, String title) {
        this.title = title;
        this.faceId = faceId;
    }

    @Override
    protected ChangeTitleResponse performRequest(CancelChecker canceller) throws Exception {
        Uri requestUri = Uri.parse(Dispatcher.getRecognizerApiUrlDefault())
                .buildUpon()
                .appendPath("faces")
                .appendPath(faceId)
                .appendPath("set_title")
                .build();

        BinaryRequest requester = new BinaryRequest();
        JSONObject obj = new JSONObject();
        // Example: title "Anna" gives the body {"title":"Anna"}; a null title makes JSONObject.put
        // drop the key, which leaves an empty object.
        obj.put("title", title);

        requester.setJsonBody(obj);
        requester.setFollowRedirects(false);
        requester.setAuthToken(CloudSettings.getInstance().getAuthToken());
        requester.addHeader("User-Agent", CloudSettings.getInstance().getUserAgent());

        return requester.execute(requestUri.toString(), canceller, null, createParser(), ApiHelper.recognizerMethod("photos_details_faces"));
    }

    public ResponseHandler<ChangeTitleResponse> createParser() {
        return new AbstractResponseHandler<ChangeTitleResponse>() {
            @Override
            public ChangeTitleResponse handleResponse(int statusCode, Map<String, List<String>> map, InputStream content) throws Exception {
                // Error bodies are read in full and used as the exception message, pairing the
                // server text with the status code.
                if (statusCode != 200) {
                    String bodyContent = readString(content);
                    new StringBuilder().append("Error body ").append(bodyContent);
                    throw new RequestException(bodyContent, statusCode, 0);
                }
                String bodyReponse = readString(content);
                ChangeTitleResponse res = parseResponse(ImageFaceChangeTitleRequest.this, bodyReponse);
                // The HTTP status is stored after mapping, so callers can read it even though
                // ChangeTitleResponse declares no fields of its own.
                res.httpStatusCode = statusCode;

                return res;
            }

            @Override
            public boolean isCancelled() {
                return super.isCancelled();
            }
        };
    }
    static ChangeTitleResponse parseResponse(ImageFaceChangeTitleRequest request, String body) {
        return request.parseJson(body);
    }

    private ChangeTitleResponse parseJson(String body) {
        ChangeTitleResponse response = null;
        response = JsonHelper.fromJson(body, ChangeTitleResponse.class);
        return response;
    }

    /**
     * Declares no fields, so a successful reply carries only what BaseApiResponse maps.
     */
    public static class ChangeTitleResponse extends BaseApiResponse {

    }
}
