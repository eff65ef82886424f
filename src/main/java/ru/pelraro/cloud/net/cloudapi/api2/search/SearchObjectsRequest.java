/*
 * Searches recognized objects on the recognizer API's search/objects endpoint and returns the
 * decoded SearchObjectsResult. executeInternal2 always sends request_string and limit from the
 * SearchResultListener and adds cursor, from, to and locale only when set. It then executes a
 * SimpleCloudRequest carrying the stored token and the user agent. The parser from
 * createResponseHandler checks cancellation on entry and again after reading, and reports any
 * non-200 status as a RequestException with the error body. A successful body is mapped directly
 * onto SearchObjectsResult, and its HTTP code is recorded on the response.
 */
package ru.pelraro.cloud.net.cloudapi.api2.search;

import searchparams.SearchResultListener;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import json.GsonProvider;

import ru.pelraro.cloud.models.search.presentation.SearchObjectsResult;
import ru.pelraro.cloud.net.SimpleCloudRequest;
import ru.pelraro.cloud.net.base.BaseResponseParser;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.CloudHttpRequest;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.cloudapi.api2.TrafficTags;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.cloudapi.base.BaseCallbackRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class SearchObjectsRequest extends BaseCallbackRequest<SearchObjectsRequest.SearchObjectsResponse> {

    /**
     * Wrapper returned through BaseCallbackRequest; httpStatusCode is assigned by the parser.
     */
    public static class SearchObjectsResponse extends BaseResponse {

        public final SearchObjectsResult searchObjectsResult;

        public SearchObjectsResponse(SearchObjectsResult searchObjectsResult) {
            this.searchObjectsResult = searchObjectsResult;
        }
    }

    /**
     * Parameters are read only when executeInternal2 builds the URL.
     */
    private SearchResultListener searchParams;

    public SearchObjectsRequest(
            SearchResultListener searchParams,
            UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
        this.searchParams = searchParams;
    }

    /**
     * Throws CancelException only for a non-null handle that reports cancellation.
     */
    private void throwIfCancelled(CancelInterface cancelInterface) throws IOException {
        if (cancelInterface != null && cancelInterface.isCancelled()) {
            throw new CancelException();
        }
    }

    private ResponseParser<SearchObjectsResponse> createResponseHandler(CancelInterface cancelInterface) {
        return new BaseResponseParser<SearchObjectsResponse>() {
            @Override
            public SearchObjectsResponse parse(int responseCode, Map<String, List<String>> headers, InputStream stream)
                    throws Exception {
                throwIfCancelled(cancelInterface);
                // Failure covers every code except 200; the body is still read so the server's
                // error text is logged and kept in the exception.
                if (responseCode != 200) {
                    final String bodyContent = readStream(stream);
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "Error body " + bodyContent);

                    throw new RequestException(bodyContent, responseCode, 0);
                }

                final String bodyContent = readStream(stream);
                // The read may be slow, so cancellation is checked again before Gson does any
                // work.
                throwIfCancelled(cancelInterface);
                SearchObjectsResult searchObjectsResult = GsonProvider.fromJson(bodyContent, SearchObjectsResult.class);
                SearchObjectsResponse searchObjectsResponse = new SearchObjectsResponse(searchObjectsResult);
                // Reached only for status 200, so that is the value stored.
                searchObjectsResponse.httpStatusCode = responseCode;
                return searchObjectsResponse;
            }
        };
    }

    @Override
    protected SearchObjectsResponse executeInternal2(CancelInterface cancelInterface) throws Exception {

        // Example: query cat with limit 5 and nothing optional set gives
        // .../search/objects?request_string=cat&limit=5.
        Uri.Builder uriBuilder = Uri.parse(HostUrls.getDefaultRecognizerApiUrl(userAgentProvider)).buildUpon()
                .appendPath("search")
                .appendPath("objects")
                .appendQueryParameter("request_string", searchParams.getQuery());

        uriBuilder.appendQueryParameter("limit", String.valueOf(searchParams.getLimit()));
        // The cursor is appended as text only when non-null.
        if (searchParams.getCursor() != null) {
            uriBuilder.appendQueryParameter("cursor", String.valueOf(searchParams.getCursor()));
        }
        // Integer.MIN_VALUE means the bound is unset; from and to are each sent only when they
        // differ from it.
        if (searchParams.getFrom() != Integer.MIN_VALUE) {
            uriBuilder.appendQueryParameter("from", String.valueOf(searchParams.getFrom()));
        }
        if (searchParams.getTo() != Integer.MIN_VALUE) {
            uriBuilder.appendQueryParameter("to", String.valueOf(searchParams.getTo()));
        }
        // Locale is sent only when present, after the range bounds.
        if (searchParams.getLocale() != null) {
            uriBuilder.appendQueryParameter("locale", searchParams.getLocale());
        }
        final Uri uri = uriBuilder.build();

        // The token from Preferences is read at each execute, so a changed token takes effect on
        // the next call.
        CloudHttpRequest request = new SimpleCloudRequest();
        request.setAuthEnabled(false);
        request.authorize(Preferences.getInstance().getAuthToken());
        request.addHeader("User-Agent", userAgentProvider.getUserAgent());
        // The search_objects tag labels this call, and the same cancel interface is passed to
        // execute3 and the parser.
        return request.execute3(
                uri.toString(),
                cancelInterface,
                null,
                createResponseHandler(cancelInterface),
                TrafficTags.recognizerTag("search_objects")
        );
    }
}
