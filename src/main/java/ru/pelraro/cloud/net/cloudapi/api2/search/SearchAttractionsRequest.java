/*
 * Searches attractions on the recognizer API's search/attractions endpoint and returns the decoded
 * SearchAttractionsResult. executeInternal2 reads the query, the limit and the optional cursor,
 * from, to, locale and group_by values from the SearchAttractionsListener. It builds the URL from
 * them and executes it through a SimpleCloudRequest that carries the stored auth token and the
 * user agent. The parser from createResponseHandler checks cancellation before and after reading
 * the body and turns any non-200 status into a RequestException holding the body. On success it
 * maps the JSON directly onto SearchAttractionsResult without filtering.
 */
package ru.pelraro.cloud.net.cloudapi.api2.search;

import searchparams.SearchAttractionsListener;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import json.GsonProvider;

import ru.pelraro.cloud.models.search.presentation.SearchAttractionsResult;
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

public class SearchAttractionsRequest extends BaseCallbackRequest<SearchAttractionsRequest.SearchAttractionsResponse> {

    /**
     * Result wrapper returned to callers; the parser sets its HTTP status after construction.
     */
    public static class SearchAttractionsResponse extends BaseResponse {

        public final SearchAttractionsResult searchAttractionsResult;

        public SearchAttractionsResponse(SearchAttractionsResult searchAttractionsResult) {
            this.searchAttractionsResult = searchAttractionsResult;
        }
    }

    /**
     * Parameters are read only inside executeInternal2, when the URL is built.
     */
    private SearchAttractionsListener searchParams;

    public SearchAttractionsRequest(
            SearchAttractionsListener searchParams,
            UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
        this.searchParams = searchParams;
    }

    /**
     * A null cancel handle means the request cannot be cancelled; a cancelled handle raises
     * CancelException.
     */
    private void throwIfCancelled(CancelInterface cancelInterface) throws IOException {
        if (cancelInterface != null && cancelInterface.isCancelled()) {
            throw new CancelException();
        }
    }

    private ResponseParser<SearchAttractionsResponse> createResponseHandler(CancelInterface cancelInterface) {
        return new BaseResponseParser<SearchAttractionsResponse>() {
            @Override
            public SearchAttractionsResponse parse(int responseCode, Map<String, List<String>> headers, InputStream stream)
                    throws Exception {
                throwIfCancelled(cancelInterface);
                // Every status except 200 is an error; the body is read and logged so its text
                // goes into the RequestException with the code.
                if (responseCode != 200) {
                    final String bodyContent = readStream(stream);
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "Error body " + bodyContent);

                    throw new RequestException(bodyContent, responseCode, 0);
                }

                final String bodyContent = readStream(stream);
                // Second cancellation check, placed after the potentially slow read and before
                // Gson parsing.
                throwIfCancelled(cancelInterface);
                // The body is mapped as-is; unlike the combined search, no face-recognition
                // preference is applied here.
                SearchAttractionsResult searchAttractionsResult = GsonProvider.fromJson(bodyContent, SearchAttractionsResult.class);
                SearchAttractionsResponse searchAttractionsResponse = new SearchAttractionsResponse(searchAttractionsResult);
                searchAttractionsResponse.httpStatusCode = responseCode;
                return searchAttractionsResponse;
            }
        };
    }

    @Override
    protected SearchAttractionsResponse executeInternal2(CancelInterface cancelInterface) throws Exception {

        // Example: query park and limit 20 produce
        // .../search/attractions?request_string=park&limit=20, and the optional parameters follow
        // in the order written below.
        Uri.Builder uriBuilder = Uri.parse(HostUrls.getDefaultRecognizerApiUrl(userAgentProvider)).buildUpon()
                .appendPath("search")
                .appendPath("attractions")
                .appendQueryParameter("request_string", searchParams.getQuery());

        uriBuilder.appendQueryParameter("limit", String.valueOf(searchParams.getLimit()));
        // The cursor is sent only when present and is converted with String.valueOf, so an absent
        // cursor simply omits the parameter.
        if (searchParams.getCursor() != null) {
            uriBuilder.appendQueryParameter("cursor", String.valueOf(searchParams.getCursor()));
        }
        // Integer.MIN_VALUE stands for an unset bound; from and to are each appended only when
        // they differ from it.
        if (searchParams.getFrom() != Integer.MIN_VALUE) {
            uriBuilder.appendQueryParameter("from", String.valueOf(searchParams.getFrom()));
        }
        if (searchParams.getTo() != Integer.MIN_VALUE) {
            uriBuilder.appendQueryParameter("to", String.valueOf(searchParams.getTo()));
        }
        if (searchParams.getLocale() != null) {
            uriBuilder.appendQueryParameter("locale", searchParams.getLocale());
        }
        // group_by is optional like locale and is passed through unchanged when non-null.
        if (searchParams.getGroupBy() != null) {
            uriBuilder.appendQueryParameter("group_by", searchParams.getGroupBy());
        }
        final Uri uri = uriBuilder.build();

        // The token from Preferences is read fresh on every execute.
        CloudHttpRequest request = new SimpleCloudRequest();
        request.setAuthEnabled(false);
        request.authorize(Preferences.getInstance().getAuthToken());
        request.addHeader("User-Agent", userAgentProvider.getUserAgent());
        // The search_attractions tag labels this call, and the same cancel interface reaches both
        // execute3 and the parser.
        return request.execute3(
                uri.toString(),
                cancelInterface,
                null,
                createResponseHandler(cancelInterface),
                TrafficTags.recognizerTag("search_attractions")
        );
    }
}
