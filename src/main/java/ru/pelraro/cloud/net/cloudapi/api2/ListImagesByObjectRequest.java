/*
 * Requests one page of the string ids that the recognizer API lists under
 * objects/{objectId}/images and decodes the JSON reply into ObjectNodeIdsResponse. execute builds
 * the URL with limit and an optional cursor, sends it through HttpRequestImpl with the saved token
 * and user agent, and uses the handler from createResponseParser. That handler throws
 * RequestException for any status but 200; otherwise it decodes the body and stamps the HTTP code
 * on the result. Passing the returned cursor to the three-argument constructor asks for the next
 * page.
 */
package ru.pelraro.cloud.net.cloudapi.api2;

import android.net.Uri;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.net.HttpRequestImpl;
import ru.pelraro.cloud.net.base.AbstractResponseHandler;
import ru.pelraro.cloud.net.base.CancelChecker;
import ru.pelraro.cloud.net.base.HttpRequest;
import ru.pelraro.cloud.net.base.ResponseHandler;
import ru.pelraro.cloud.net.cloudapi.base.BaseApiRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.Dispatcher;
import ru.pelraro.cloud.utils.CloudSettings;
import json.JsonHelper;

public class ListImagesByObjectRequest extends BaseApiRequest<ListImagesByObjectRequest.ObjectNodeIdsResponse> {

    /**
     * Path segment between objects and images; appendPath encodes it, so a slash inside it stays
     * in one segment.
     */
    private String objectId;
    /**
     * Sent unchecked, e.g. 0 becomes limit=0.
     */
    private int limit;
    /**
     * Token from an earlier ObjectNodeIdsResponse.cursor; null or empty means the first page.
     */
    private String cursor;

    public ListImagesByObjectRequest(String objectId, int limit) {
        this(objectId, limit, null);
    }

    public ListImagesByObjectRequest(String objectId, int limit, String cursor) {

        this.objectId = objectId;
        this.limit = limit;
        this.cursor = cursor;
    }

    /**
     * Filled by JsonHelper from the reply; cursor and truncated carry the server's paging state.
     */
    public static class ObjectNodeIdsResponse extends BaseResponse {
        public List<String> list;
        public int status;
        public boolean truncated;
        public String cursor;
    }

    @Override
    protected ObjectNodeIdsResponse execute(final CancelChecker cancelChecker) throws Exception {

        Uri.Builder builder = Uri.parse(Dispatcher.getRecognizerApiUrlDefault())
                .buildUpon()
                .appendPath("objects")
                .appendPath(objectId)
                .appendPath("images")
                .appendQueryParameter("limit", String.valueOf(limit));
        // TextUtils.isEmpty rejects both null and "", so an empty cursor is never sent.
        if (!TextUtils.isEmpty(cursor)) {
            builder.appendQueryParameter("cursor", cursor);
        }

        Uri uri = builder.build();

        HttpRequest request = new HttpRequestImpl();
        request.setAuthRequired(false);
        request.setAuthToken(CloudSettings.getInstance().getAuthToken());
        request.addHeader("User-Agent", CloudSettings.getInstance().getUserAgent());
        request.setAuthRequired(false);

        // Returns the handler's result, so a failed status arrives here as its RequestException.
        ObjectNodeIdsResponse response = request.send(uri.toString(),
                cancelChecker,
                null,
                createResponseParser(),
                ApiHelper.getTag("objects_images"));
        return response;
    }

    protected ResponseHandler<ObjectNodeIdsResponse> createResponseParser() {
        return new AbstractResponseHandler<ObjectNodeIdsResponse>() {
            @Override
            public ObjectNodeIdsResponse handle(int resultCode, Map<String, List<String>> headersFields, InputStream inputStream) throws Exception {

                // The error body is read and used as the exception message, along with the status
                // code.
                if (resultCode != 200) {
                    String response = readString(inputStream);
                    new StringBuilder().append("Error body ").append(response);
                    throw new RequestException(response, resultCode, 0);
                }

                String response = readString(inputStream);

                ObjectNodeIdsResponse result = decodeResponse(ListImagesByObjectRequest.this, response);
                // Set after decoding, so every returned result carries 200.
                result.httpStatusCode = resultCode;

                return result;
            }
        };
    }

    /**
     * Static bridge through which the anonymous handler reaches the private parser.
     */
    static ObjectNodeIdsResponse decodeResponse(ListImagesByObjectRequest request, String response) {
        return request.parseResponse(response);
    }

    private ObjectNodeIdsResponse parseResponse(String response) {
        return JsonHelper.fromJson(response, ObjectNodeIdsResponse.class);
    }

}
