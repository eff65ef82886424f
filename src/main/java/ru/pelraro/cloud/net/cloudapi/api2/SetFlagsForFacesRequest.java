/*
 * Sends a list of face flags to the "face_flags" endpoint of the API and turns the reply into a
 * SetFlagsForFacesResponse. performRequest serializes each FaceFlag into a two-element JSON array
 * and attaches the access token and User-Agent from CloudSettings. It then hands
 * BinaryRequest.execute a handler built by createHandler. The handler checks the CancelChecker
 * both before and after reading the body, so a cancellation during the read ends in
 * CancelException instead of a parsed result.
 */
package ru.pelraro.cloud.net.cloudapi.api2;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import json.JsonHelper;
import ru.pelraro.cloud.net.BinaryRequest;
import ru.pelraro.cloud.net.base.AbstractResponseHandler;
import ru.pelraro.cloud.net.base.CancelChecker;
import ru.pelraro.cloud.net.base.ResponseHandler;
import ru.pelraro.cloud.net.cloudapi.base.BaseApiRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.service.network.tasks.faces.SetFlagsForFacesTask;
import ru.pelraro.cloud.settings.Dispatcher;
import ru.pelraro.cloud.utils.CloudSettings;

public class SetFlagsForFacesRequest extends BaseApiRequest<SetFlagsForFacesRequest.SetFlagsForFacesResponse> {

    /**
     * Read only in performRequest; an empty list still sends a body, with an empty "list" array.
     */
    private final List<SetFlagsForFacesTask.FaceFlag> faceFlags;

    public SetFlagsForFacesRequest(List<SetFlagsForFacesTask.FaceFlag> faceFlags) {
        this.faceFlags = faceFlags;
    }

    @Override
    protected SetFlagsForFacesResponse performRequest(CancelChecker cancelChecker) throws Exception {
        Uri uri = Uri.parse(Dispatcher.getApiUrl()).buildUpon().appendPath("face_flags").build();
        BinaryRequest request = new BinaryRequest();

        // Each flag becomes [faceId, body value], so two flags give {"list":[[id1,v1],[id2,v2]]}.
        JSONArray flagsListJson = new JSONArray();
        for (SetFlagsForFacesTask.FaceFlag it : faceFlags) {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(it.getFaceId());
            jsonArray.put(it.getBody().getValue());
            flagsListJson.put(jsonArray);
        }

        JSONObject bodyJson = new JSONObject();
        bodyJson.put("list", flagsListJson);

        request.setJsonBody(bodyJson);
        request.setCompressed(false);
        request.setAccessToken(CloudSettings.getInstance().getAccessToken());
        request.addHeader("User-Agent", CloudSettings.getInstance().getUserAgent());

        return request.execute(
                uri.toString(),
                cancelChecker,
                null,
                createHandler(cancelChecker),
                ApiHelper.createTag("face_flags")
        );
    }

    /**
     * A null checker means the request is never treated as cancelled here.
     */
    private void throwIfCancelled(CancelChecker cancelChecker) throws IOException {
        if (cancelChecker != null && cancelChecker.isCancelled()) {
            throw new CancelException();
        }
    }

    protected ResponseHandler<SetFlagsForFacesResponse> createHandler(final CancelChecker cancelChecker) {
        return new AbstractResponseHandler<SetFlagsForFacesResponse>() {
            @Override
            public SetFlagsForFacesResponse handleResponse(int httpStatusCode, Map<String, List<String>> headers, InputStream in) throws Exception {
                throwIfCancelled(cancelChecker);
                // Any status other than 200 is an error: the body text becomes the
                // RequestException message, and the last argument is always 0.
                if (httpStatusCode != HttpURLConnection.HTTP_OK) {
                    String error = readString(in);
                    throw new RequestException(error, httpStatusCode, 0);
                }

                String body = readString(in);
                throwIfCancelled(cancelChecker);

                SetFlagsForFacesResponse response = parseBody(body);
                // The status code is not part of the JSON, so it is set on the parsed object
                // afterwards.
                response.httpStatusCode = httpStatusCode;
                return response;
            }
        };
    }

    private SetFlagsForFacesResponse parseBody(String body) {
        return JsonHelper.fromJson(body, SetFlagsForFacesResponse.class);
    }

    /**
     * Declares only status; anything else comes from BaseResponse.
     */
    public static class SetFlagsForFacesResponse extends BaseResponse {
        private int status;

        public int getStatus() {
            return status;
        }
    }

}
