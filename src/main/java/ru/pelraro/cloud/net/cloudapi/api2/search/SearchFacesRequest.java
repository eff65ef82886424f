/*
 * Searches faces on the recognizer API's search/faces endpoint and returns the decoded
 * SearchFacesResult. executeInternal2 always sends the query and limit from the
 * SearchResultListener and adds cursor, from and to only when they are set. No locale is sent. It
 * then executes a SimpleCloudRequest with the stored auth token, the user agent and the parser
 * from createResponseHandler. The parser stops on cancellation before and after reading and fails
 * on any status other than 200. Otherwise it deserializes the body directly, without checking the
 * face-recognition preference.
 */
package ru.pelraro.cloud.net.cloudapi.api2.search;

import searchparams.SearchResultListener;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import json.GsonProvider;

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

public class SearchFacesRequest extends BaseCallbackRequest<SearchFacesRequest.SearchFacesResponse> {

    /**
     * Carries the parsed faces result plus the HTTP status that the parser assigns.
     */
    public static class SearchFacesResponse extends BaseResponse {

        public final SearchFacesResult searchFacesResult;

        public SearchFacesResponse(SearchFacesResult searchFacesResult) {
            this.searchFacesResult = searchFacesResult;
        }
    }

    /**
     * Read only when the URL is built inside executeInternal2.
     */
    private SearchResultListener searchParams;

    public SearchFacesRequest(
            SearchResultListener searchParams,
            UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
        this.searchParams = searchParams;
    }

    /**
     * With a null handle this never throws; otherwise a cancelled handle stops the call with
     * CancelException.
     */
    private void throwIfCancelled(CancelInterface cancelInterface) throws IOException {
        if (cancelInterface != null && cancelInterface.isCancelled()) {
            throw new CancelException();
        }
    }

    private ResponseParser<SearchFacesResponse> createResponseHandler(CancelInterface cancelInterface) {
        return new BaseResponseParser<SearchFacesResponse>() {
            @Override
            public SearchFacesResponse parse(int responseCode, Map<String, List<String>> headers, InputStream stream)
                    throws Exception {
                throwIfCancelled(cancelInterface);
                // Only 200 counts as success; for any other code the error body is read, logged
                // and wrapped in RequestException together with the code.
                if (responseCode != 200) {
                    final String bodyContent = readStream(stream);
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "Error body " + bodyContent);

                    throw new RequestException(bodyContent, responseCode, 0);
                }

                final String bodyContent = readStream(stream);
                // Checked again because the read may have spanned a cancellation; parsing is
                // skipped in that case.
                throwIfCancelled(cancelInterface);
                SearchFacesResult searchFacesResult = GsonProvider.fromJson(bodyContent, SearchFacesResult.class);
                SearchFacesResponse searchFacesResponse = new SearchFacesResponse(searchFacesResult);
                // The status stored here is always 200, since every other code threw above.
                searchFacesResponse.httpStatusCode = responseCode;
                return searchFacesResponse;
            }
        };
    }

    @Override
    protected SearchFacesResponse executeInternal2(CancelInterface cancelInterface) throws Exception {

        // Query and limit are always present, so the shortest URL is
        // .../search/faces?request_string=...&limit=N.
        Uri.Builder uriBuilder = Uri.parse(HostUrls.getDefaultRecognizerApiUrl(userAgentProvider)).buildUpon()
                .appendPath("search")
                .appendPath("faces")
                .appendQueryParameter("request_string", searchParams.getQuery())
                .appendQueryParameter("limit", String.valueOf(searchParams.getLimit()));
        // The cursor is included only when non-null and is turned into text with String.valueOf.
        if (searchParams.getCursor() != null) {
            uriBuilder.appendQueryParameter("cursor", String.valueOf(searchParams.getCursor()));
        }
        // Integer.MIN_VALUE is the unset marker for both bounds; each one is sent only when it
        // differs from that value.
        if (searchParams.getFrom() != Integer.MIN_VALUE) {
            uriBuilder.appendQueryParameter("from", String.valueOf(searchParams.getFrom()));
        }
        if (searchParams.getTo() != Integer.MIN_VALUE) {
            uriBuilder.appendQueryParameter("to", String.valueOf(searchParams.getTo()));
        }
        final Uri uri = uriBuilder.build();

        // Each call sets up a new request object with the current stored token and the user agent
        // header.
        CloudHttpRequest request = new SimpleCloudRequest();
        request.setAuthEnabled(false);
        request.authorize(Preferences.getInstance().getAuthToken());
        request.addHeader("User-Agent", userAgentProvider.getUserAgent());
        // The search_faces tag labels this traffic, and the cancel interface is shared with the
        // parser.
        return request.execute3(
                uri.toString(),
                cancelInterface,
                null,
                createResponseHandler(cancelInterface),
                TrafficTags.recognizerTag("search_faces")
        );
    }
}
