/*
 * Fetches one page of faces from the recognizer API, optionally filtered by hidden and favourite
 * flags, and decodes the reply into ListFacesResponse. execute builds the faces URL with limit
 * plus whichever optional parameters are set, sends it through HttpRequestImpl with the saved
 * token and user agent, and gives the same CancelChecker to the handler. The handler checks for
 * cancellation before and after reading the body, throws RequestException on any status but 200,
 * then decodes the JSON and records the HTTP code. Paging is driven by the cursor that each
 * response returns.
 */
package ru.pelraro.cloud.net.cloudapi.api2;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.models.faces.Face;
import ru.pelraro.cloud.net.HttpRequestImpl;
import ru.pelraro.cloud.net.base.AbstractResponseHandler;
import ru.pelraro.cloud.net.base.CancelChecker;
import ru.pelraro.cloud.net.base.HttpRequest;
import ru.pelraro.cloud.net.base.ResponseHandler;
import ru.pelraro.cloud.net.cloudapi.base.BaseApiRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.Dispatcher;
import ru.pelraro.cloud.utils.CloudSettings;
import json.JsonHelper;

public class ListFacesRequest extends BaseApiRequest<ListFacesRequest.ListFacesResponse> {

    /**
     * hidden and favourite are boxed so that null can stand for no filter; limit is sent as given,
     * with no range check.
     */
    public ListFacesRequest(int limit, String cursor, Boolean hidden, Boolean favourite) {
        this.limit = limit;
        this.cursor = cursor;
        this.hidden = hidden;
        this.favourite = favourite;
    }

    private int limit;
    private String cursor;
    private Boolean hidden;
    private Boolean favourite;

    /**
     * Fields are private and exposed only through getters; the Gson SerializedName annotations map
     * the snake_case keys user_faces_count and not_favourite_found onto them.
     */
    public static class ListFacesResponse extends BaseResponse {
        private List<Face> list;
        private int status;
        @SerializedName("user_faces_count")
        private int userFacesCount;
        private String cursor;
        private boolean truncated;
        @SerializedName("not_favourite_found")
        private boolean isNotFavouriteFound;

        public List<Face> getList() {
            return list;
        }

        public int getStatus() {
            return status;
        }

        public int getUserFacesCount() {
            return userFacesCount;
        }

        public String getCursor() {
            return cursor;
        }

        public boolean isTruncated() {
            return truncated;
        }

        public boolean isNotFavouriteFound() {
            return isNotFavouriteFound;
        }
    }

    @Override
    protected ListFacesResponse execute(final CancelChecker cancelChecker) throws Exception {

        Uri.Builder uriBuilder = Uri.parse(
                Dispatcher.getRecognizerApiUrlDefault())
                .buildUpon()
                .appendPath("faces")
                .appendQueryParameter("limit", String.valueOf(limit));

        // Only null is skipped here, so an empty cursor is still sent as a cursor parameter with
        // no value.
        if (cursor != null) {
            uriBuilder.appendQueryParameter("cursor", cursor);
        }

        // String.valueOf gives "true" or "false", e.g. hidden set to TRUE adds hidden=true; null
        // leaves the filter off.
        if (hidden != null) {
            uriBuilder.appendQueryParameter("hidden", String.valueOf(hidden));
        }

        if (favourite != null) {
            uriBuilder.appendQueryParameter("favourite", String.valueOf(favourite));
        }

        Uri uri = uriBuilder.build();

        HttpRequest request = new HttpRequestImpl();
        request.setAuthRequired(false);
        request.setAuthToken(CloudSettings.getInstance().getAuthToken());
        request.addHeader("User-Agent", CloudSettings.getInstance().getUserAgent());

        // The checker goes to send and is also captured by the handler, which checks it on its
        // own.
        ListFacesResponse response = request.send(uri.toString(),
                cancelChecker,
                null,
                createResponseParser(cancelChecker),
                ApiHelper.getTag("faces"));

        return response;
    }

    protected ResponseHandler<ListFacesResponse> createResponseParser(final CancelChecker cancelChecker) {
        return new AbstractResponseHandler<ListFacesResponse>() {
            @Override
            public ListFacesResponse handle(int resultCode, Map<String, List<String>> headersFields, InputStream inputStream) throws Exception {

                // This check runs before the status is looked at, so a cancelled request throws
                // CancelException even when the server returned an error.
                ensureNotCancelled(ListFacesRequest.this, cancelChecker);

                if (resultCode != 200) {
                    String errorBody = readString(inputStream);
                    new StringBuilder().append("Error body ").append(errorBody);
                    throw new RequestException(errorBody, resultCode, 0);
                }

                String body = readString(inputStream);

                // Checking again after the body read stops a request that was cancelled meanwhile
                // from being decoded and returned.
                ensureNotCancelled(ListFacesRequest.this, cancelChecker);

                ListFacesResponse response = decodeResponse(ListFacesRequest.this, body);
                new StringBuilder().append("1543 ").append(body);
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
    static void ensureNotCancelled(ListFacesRequest request, CancelChecker cancelChecker) throws IOException {
        request.checkCancelled(cancelChecker);
    }

    static ListFacesResponse decodeResponse(ListFacesRequest request, String response) {
        return request.parseResponse(response);
    }

    /**
     * A null checker is treated as never cancelled.
     */
    private void checkCancelled(CancelChecker cancelChecker) throws IOException {
        if (cancelChecker != null && cancelChecker.isCancelled()) {
            throw new CancelException();
        }
    }

    private ListFacesResponse parseResponse(String response) {
        return JsonHelper.fromJson(response, ListFacesResponse.class);
    }

}
