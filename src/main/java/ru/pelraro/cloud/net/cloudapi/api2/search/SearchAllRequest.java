/*
 * Runs a text search across several result types on the recognizer API's search endpoint and
 * returns a SearchAllResult. executeInternal2 turns the SearchAllListener values into query
 * parameters: request_string, types and limit are always sent, while locale, from and to are added
 * only when set. It then executes a SimpleCloudRequest using the parser from
 * createResponseHandler. The parser checks for cancellation before and after reading, fails on any
 * status other than 200, and deserializes the body with Gson. When face recognition is off, it
 * rebuilds the result with an empty faces section and keeps status, objects and attractions
 * unchanged.
 */
package ru.pelraro.cloud.net.cloudapi.api2.search;

import searchparams.SearchAllListener;

import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import json.GsonProvider;

import ru.pelraro.cloud.models.search.presentation.SearchAllResult;
import ru.pelraro.cloud.models.search.presentation.SearchFacesResult;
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

public class SearchAllRequest extends BaseCallbackRequest<SearchAllRequest.SearchAllResultResponse> {

    /**
     * Holds the SearchAllResult, which may have been rebuilt; httpStatusCode is filled in by the
     * parser.
     */
    public static class SearchAllResultResponse extends BaseResponse {

        public final SearchAllResult mSearchAllResult;

        public SearchAllResultResponse(SearchAllResult searchAllResult) {
            mSearchAllResult = searchAllResult;
        }
    }

    /**
     * Source of every query parameter; it is read only when the request executes, so the values it
     * returns at that moment are the ones sent.
     */
    private SearchAllListener searchParams;

    public SearchAllRequest(
            SearchAllListener searchParams,
            UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
        this.searchParams = searchParams;
    }

    /**
     * A null cancel handle disables cancellation; otherwise a cancelled handle aborts the call
     * with CancelException.
     */
    private void throwIfCancelled(CancelInterface cancelInterface) throws IOException {
        if (cancelInterface != null && cancelInterface.isCancelled()) {
            throw new CancelException();
        }
    }

    private ResponseParser<SearchAllResultResponse> createResponseHandler(CancelInterface cancelInterface) {
        return new BaseResponseParser<SearchAllResultResponse>() {
            @Override
            public SearchAllResultResponse parse(int responseCode, Map<String, List<String>> headers, InputStream stream)
                    throws Exception {
                throwIfCancelled(cancelInterface);
                // Non-200 responses still have their body read, so the server's error text is
                // logged and carried inside the RequestException.
                if (responseCode != 200) {
                    final String bodyContent = readStream(stream);
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "Error body " + bodyContent);

                    throw new RequestException(bodyContent, responseCode, 0);
                }

                final String bodyContent = readStream(stream);
                // Re-checked after the read so that a cancellation during the download stops the
                // call before any parsing work.
                throwIfCancelled(cancelInterface);
                SearchAllResult searchAllResult = GsonProvider.fromJson(bodyContent, SearchAllResult.class);
                SearchFacesResult searchFacesResult = searchAllResult.getFaces();
                // Faces are blanked only when the response has a faces section and face
                // recognition is disabled; a missing faces section stays null. The replacement
                // keeps the original faces status and an empty list, and passes false, null and
                // false as the remaining arguments.
                if (searchFacesResult != null && !Preferences.getInstance().isFaceRecognitionEnabled()) {
                    searchFacesResult = new SearchFacesResult(searchFacesResult.getStatus(), new ArrayList<>(), false, null, false);
                    // SearchAllResult is rebuilt rather than changed in place, carrying over its
                    // status, objects and attractions.
                    searchAllResult = new SearchAllResult(searchAllResult.getStatus(), searchFacesResult, searchAllResult.getObjects(), searchAllResult.getAttractions());
                }

                SearchAllResultResponse searchAllResultResponse = new SearchAllResultResponse(searchAllResult);
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "1543 " + bodyContent);
                // The HTTP code is copied onto the response for callers; on this path it is always
                // 200.
                searchAllResultResponse.httpStatusCode = responseCode;
                return searchAllResultResponse;
            }
        };
    }

    @Override
    protected SearchAllResultResponse executeInternal2(CancelInterface cancelInterface) throws Exception {

        Uri.Builder uriBuilder = Uri.parse(HostUrls.getDefaultRecognizerApiUrl(userAgentProvider)).buildUpon()
                .appendPath("search")
                .appendQueryParameter("request_string", searchParams.getQuery());

        // Types are joined with commas, so a list [a, b] is sent as types=a,b.
        uriBuilder.appendQueryParameter("types", TextUtils.join(",", searchParams.getTypes()));
        uriBuilder.appendQueryParameter("limit", String.valueOf(searchParams.getLimit()));
        // Locale is optional and is appended only when non-null.
        if (searchParams.getLocale() != null) {
            uriBuilder.appendQueryParameter("locale", searchParams.getLocale());
        }
        // Integer.MIN_VALUE marks an unset bound: from and to are each sent only when they differ
        // from it, so that exact value can never reach the server.
        if (searchParams.getFrom() != Integer.MIN_VALUE) {
            uriBuilder.appendQueryParameter("from", String.valueOf(searchParams.getFrom()));
        }
        if (searchParams.getTo() != Integer.MIN_VALUE) {
            uriBuilder.appendQueryParameter("to", String.valueOf(searchParams.getTo()));
        }
        final Uri uri = uriBuilder.build();

        // Each execute builds its own request object with the current stored token and the user
        // agent header.
        CloudHttpRequest request = new SimpleCloudRequest();
        request.setAuthEnabled(false);
        request.authorize(Preferences.getInstance().getAuthToken());
        request.addHeader("User-Agent", userAgentProvider.getUserAgent());
        // The search_all tag labels this call's traffic, and the cancel interface is shared with
        // the parser.
        return request.execute3(
                uri.toString(),
                cancelInterface,
                null,
                createResponseHandler(cancelInterface),
                TrafficTags.recognizerTag("search_all")
        );
    }
}
