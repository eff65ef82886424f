/*
 * Requests one page of the string ids that the recognizer API lists under faces/{nodeId}/images
 * and decodes the JSON reply into FaceNodeIdsResponse. execute builds the URL with limit and an
 * optional cursor, sends it through HttpRequestImpl with the saved auth token and user agent, and
 * hands the reply to the handler from createResponseParser. That handler throws RequestException
 * for any status but 200; otherwise it decodes the body and stamps the HTTP code on the result. A
 * later page is fetched by passing the returned cursor to the three-argument constructor.
 */
package ru.pelraro.cloud.net.cloudapi.api2;

import android.net.Uri;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.HashSet;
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

public class ImageFaceNodeIdsListRequest extends BaseApiRequest<ImageFaceNodeIdsListRequest.FaceNodeIdsResponse> {

    /**
     * Path segment between faces and images; Uri.Builder.appendPath encodes it, so a slash inside
     * it does not split the path.
     */
    private String nodeId;
    /**
     * Sent unchecked as text, so 0 or a negative value reaches the server as is, e.g. -1 becomes
     * limit=-1.
     */
    private int limit;
    /**
     * Paging token from an earlier FaceNodeIdsResponse.cursor; null or empty requests the first
     * page.
     */
    private String cursor;

    public ImageFaceNodeIdsListRequest(String nodeId, int limit) {
        this(nodeId, limit, null);
    }

    public ImageFaceNodeIdsListRequest(String nodeId, int limit, String cursor) {

        this.nodeId = nodeId;
        this.limit = limit;
        this.cursor = cursor;
    }

    /**
     * Filled by JsonHelper from the reply body; cursor and truncated carry the server's paging
     * state back to the caller.
     */
    public static class FaceNodeIdsResponse extends BaseResponse {
        public List<String> list;
        public int status;
        public String message;
        public boolean truncated;
        public String cursor;
    }

    @Override
    protected FaceNodeIdsResponse execute(final CancelChecker cancelChecker) throws Exception {

        Uri.Builder builder = Uri.parse(Dispatcher.getRecognizerApiUrlDefault())
                .buildUpon()
                .appendPath("faces")
                .appendPath(nodeId)
                .appendPath("images")
                .appendQueryParameter("limit", String.valueOf(limit));
        // TextUtils.isEmpty covers both null and "", so an empty cursor is never sent.
        if (!TextUtils.isEmpty(cursor)) {
            builder.appendQueryParameter("cursor", cursor);
        }

        Uri uri = builder.build();

        HttpRequest request = new HttpRequestImpl();
        request.setAuthRequired(false);
        request.setAuthToken(CloudSettings.getInstance().getAuthToken());
        request.addHeader("User-Agent", CloudSettings.getInstance().getUserAgent());
        request.setAuthRequired(false);

        FaceNodeIdsResponse response = request.send(uri.toString(),
                cancelChecker,
                null,
                createResponseParser(),
                ApiHelper.getTag("faces_details_images"));
        return response;
    }

    protected ResponseHandler<FaceNodeIdsResponse> createResponseParser() {
        return new AbstractResponseHandler<FaceNodeIdsResponse>() {
            @Override
            public FaceNodeIdsResponse handle(int resultCode, Map<String, List<String>> headersFields, InputStream inputStream) throws Exception {

                // Any status other than 200, including other 2xx codes such as 204, counts as
                // failure; the body is read first so it becomes the exception message.
                if (resultCode != 200) {
                    String response = readString(inputStream);
                    new StringBuilder().append("Error body ").append(response);
                    throw new RequestException(response, resultCode, 0);
                }

                String response = readString(inputStream);

                FaceNodeIdsResponse result = decodeResponse(ImageFaceNodeIdsListRequest.this, response);
                // Set after decoding, so every returned result carries 200 here.
                result.httpStatusCode = resultCode;
                new HashSet<>();

                return result;
            }
        };
    }

    /**
     * Static bridge through which the anonymous handler reaches the private parser of the given
     * request.
     */
    static FaceNodeIdsResponse decodeResponse(ImageFaceNodeIdsListRequest request, String response) {
        return request.parseResponse(response);
    }

    private FaceNodeIdsResponse parseResponse(String response) {
        return JsonHelper.fromJson(response, FaceNodeIdsResponse.class);
    }

}
