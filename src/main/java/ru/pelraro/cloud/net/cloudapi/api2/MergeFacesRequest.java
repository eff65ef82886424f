/*
 * Asks the recognizer API to merge a list of faces into one target face and returns the resulting
 * Face. execute builds faces/{faceId}/merge, puts the given ids into a JSON body under face_ids,
 * and sends it through BinaryRequest with the saved token and user agent. The handler checks the
 * CancelChecker before and after reading the body, throws RequestException on any status but 200,
 * and otherwise decodes the JSON into MergeFacesResponse with the HTTP code set.
 */
package ru.pelraro.cloud.net.cloudapi.api2;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.pelraro.cloud.models.faces.Face;
import ru.pelraro.cloud.net.BinaryRequest;
import ru.pelraro.cloud.net.base.AbstractResponseHandler;
import ru.pelraro.cloud.net.base.CancelChecker;
import ru.pelraro.cloud.net.base.ResponseHandler;
import ru.pelraro.cloud.net.cloudapi.base.BaseApiRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.Dispatcher;
import ru.pelraro.cloud.utils.CloudSettings;
import json.JsonHelper;

public class MergeFacesRequest extends BaseApiRequest<MergeFacesRequest.MergeFacesResponse> {

    /**
     * faceId names the target in the URL; faceIds go into the body. Both are kept as given; the
     * list is not copied.
     */
    public MergeFacesRequest(String faceId, List<String> faceIds) {
        this.faceId = faceId;
        this.faceIds = faceIds;
    }

    private final String faceId;
    private final List<String> faceIds;

    /**
     * Private fields filled by JsonHelper from the reply and read only through the getters.
     */
    public static class MergeFacesResponse extends BaseResponse {
        private Face face;
        private int status;

        public Face getFace() {
            return face;
        }

        public int getStatus() {
            return status;
        }
    }

    @Override
    protected MergeFacesResponse execute(final CancelChecker cancelChecker) throws Exception {

        // The target id is one path segment: faces/{faceId}/merge.
        Uri uri = Uri.parse(
                Dispatcher.getRecognizerApiUrlDefault())
                .buildUpon()
                .appendPath("faces")
                .appendPath(faceId)
                .appendPath("merge")
                .build();

        BinaryRequest request = new BinaryRequest();

        // Ids keep their list order; an empty list sends an empty array, and a null list makes the
        // loop throw NullPointerException.
        JSONArray faceIdsArray = new JSONArray();

        // The loop variable shadows the faceId field; only the list's ids are written here, not
        // the target's.
        for (String faceId: faceIds) {
            faceIdsArray.put(faceId);
        }

        // Body has the form {"face_ids": ["a", "b"]} for a list of a and b; JSONObject.put may
        // throw JSONException, which execute passes on.
        JSONObject body = new JSONObject();
        body.put("face_ids", faceIdsArray);

        request.setJsonBody(body);
        request.setAuthRequired(false);
        request.setAuthToken(CloudSettings.getInstance().getAuthToken());
        request.addHeader("User-Agent", CloudSettings.getInstance().getUserAgent());

        // The checker goes to send and is also captured by the handler, which checks it on its
        // own.
        MergeFacesResponse response = request.send(uri.toString(),
                cancelChecker,
                null,
                createResponseParser(cancelChecker),
                ApiHelper.getTag("faces_details_merge"));

        return response;
    }

    protected ResponseHandler<MergeFacesResponse> createResponseParser(final CancelChecker cancelChecker) {
        return new AbstractResponseHandler<MergeFacesResponse>() {
            @Override
            public MergeFacesResponse handle(int resultCode, Map<String, List<String>> headersFields, InputStream inputStream) throws Exception {

                // Checked before the status, so a cancelled request throws CancelException even on
                // an error reply.
                ensureNotCancelled(MergeFacesRequest.this, cancelChecker);

                if (resultCode != 200) {
                    String errorBody = readString(inputStream);
                    new StringBuilder().append("Error body ").append(errorBody);
                    throw new RequestException(errorBody, resultCode, 0);
                }

                String body = readString(inputStream);

                // Checking again after the body read keeps a request cancelled meanwhile from
                // being decoded.
                ensureNotCancelled(MergeFacesRequest.this, cancelChecker);

                MergeFacesResponse response = decodeResponse(MergeFacesRequest.this, body);
                // Set after decoding, so every returned response carries 200.
                response.httpStatusCode = resultCode;

                return response;
            }
        };
    }

    /**
     * Static bridge letting the anonymous handler call the private checkCancelled; decodeResponse
     * does the same for parsing.
     */
    static void ensureNotCancelled(MergeFacesRequest request, CancelChecker cancelChecker) throws IOException {
        request.checkCancelled(cancelChecker);
    }

    static MergeFacesResponse decodeResponse(MergeFacesRequest request, String response) {
        return request.parseResponse(response);
    }

    /**
     * A null checker counts as never cancelled.
     */
    private void checkCancelled(CancelChecker cancelChecker) throws IOException {
        if (cancelChecker != null && cancelChecker.isCancelled()) {
            throw new CancelException();
        }
    }

    private MergeFacesResponse parseResponse(String response) {
        return JsonHelper.fromJson(response, MergeFacesResponse.class);
    }

}
