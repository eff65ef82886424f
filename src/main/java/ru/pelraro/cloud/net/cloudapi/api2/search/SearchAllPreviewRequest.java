/*
 * Fetches a combined preview of faces, objects and attractions from the recognizer API's lists
 * endpoint and turns it into a SearchAllPreview. executeInternal2 builds the URL from the limit
 * and locale stored by the constructor and sends it through a SimpleCloudRequest. The body goes to
 * the parser from createResponseHandler, which checks cancellation before and after reading and
 * rejects any status other than 200. It then decodes the JSON into the private
 * SearchPreviewResponse shape and copies its lists into the result, giving an empty faces list
 * when face recognition is off in Preferences. The limit is used twice: as a query parameter and
 * as the last SearchAllPreview constructor argument.
 */
package ru.pelraro.cloud.net.cloudapi.api2.search;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import json.GsonProvider;

import model.Configurable;

import ru.pelraro.cloud.models.attractions.Attractions;
import ru.pelraro.cloud.models.faces.Faces;
import ru.pelraro.cloud.models.objects.ObjectsOnImage;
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

import searchpreviews.SearchAllPreview;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class SearchAllPreviewRequest extends BaseCallbackRequest<SearchAllPreviewRequest.SearchAllPreviewResultResponse> {

    /**
     * Wraps the built preview so it can be returned through BaseCallbackRequest; the parser sets
     * httpStatusCode after construction.
     */
    public static class SearchAllPreviewResultResponse extends BaseResponse {

        public final SearchAllPreview mSearchAllPreviewResult;

        public SearchAllPreviewResultResponse(SearchAllPreview searchAllPreviewResult) {
            mSearchAllPreviewResult = searchAllPreviewResult;
        }
    }


    /**
     * Both fields are read only at execute time: locale goes into the query string, and limit goes
     * into the query string and into the parsed result.
     */
    private String locale;
    private int limit;

    public SearchAllPreviewRequest(
            int limit,
            String locale,
            UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
        this.limit = limit;
        this.locale = locale;
    }

    /**
     * Throws CancelException only when a non-null cancel handle reports cancellation; with a null
     * handle nothing is ever thrown.
     */
    private void throwIfCancelled(CancelInterface cancelInterface) throws IOException {
        if (cancelInterface != null && cancelInterface.isCancelled()) {
            throw new CancelException();
        }
    }

    /**
     * Gson target for the response body: a status code plus one wrapper per category, each of
     * which the parser reads through getList().
     */
    private static class SearchPreviewResponse implements Configurable {
        public int status;
        public Faces faces;
        public ObjectsOnImage objects;
        public Attractions attractions;
    }

    private ResponseParser<SearchAllPreviewResultResponse> createResponseHandler(CancelInterface cancelInterface) {
        return new BaseResponseParser<SearchAllPreviewResultResponse>() {
            @Override
            public SearchAllPreviewResultResponse parse(int responseCode, Map<String, List<String>> headers, InputStream stream)
                    throws Exception {
                // Cancellation is checked before the body is read, so a cancelled request skips
                // reading entirely.
                throwIfCancelled(cancelInterface);
                // Any code other than 200, including other 2xx codes, counts as failure; the error
                // body is logged and passed into RequestException along with the code.
                if (responseCode != 200) {
                    final String bodyContent = readStream(stream);
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "Error body " + bodyContent);

                    throw new RequestException(bodyContent, responseCode, 0);
                }

                final String bodyContent = readStream(stream);
                // Reading the body can take time, so cancellation is checked again before the JSON
                // is parsed.
                throwIfCancelled(cancelInterface);
                SearchPreviewResponse searchPreviewResponse = GsonProvider.fromJson(bodyContent, SearchPreviewResponse.class);
                // Faces become a fresh empty list when face recognition is disabled, while
                // attractions and objects always come from the response; the attractions list is
                // passed before the objects list.
                SearchAllPreview searchAllPreviewResult = new SearchAllPreview(
                        searchPreviewResponse.status,
                        Preferences.getInstance().isFaceRecognitionEnabled() ? searchPreviewResponse.faces.getList() : new ArrayList<>(),
                        searchPreviewResponse.attractions.getList(),
                        searchPreviewResponse.objects.getList(),
                        SearchAllPreviewRequest.this.limit);

                SearchAllPreviewResultResponse searchAllResultResponse = new SearchAllPreviewResultResponse(searchAllPreviewResult);
                // The successful body is also logged at trace level once the result is built.
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "1543 " + bodyContent);
                searchAllResultResponse.httpStatusCode = responseCode;
                return searchAllResultResponse;
            }
        };
    }

    @Override
    protected SearchAllPreviewResultResponse executeInternal2(CancelInterface cancelInterface) throws Exception {

        // For example, limit 10 and locale en give the recognizer base URL followed by
        // /lists?limit=10&locale=en, with the builder encoding each value.
        Uri.Builder uriBuilder = Uri.parse(HostUrls.getDefaultRecognizerApiUrl(userAgentProvider)).buildUpon()
                .appendPath("lists")
                .appendQueryParameter("limit", String.valueOf(limit))
                .appendQueryParameter("locale", locale);

        final Uri uri = uriBuilder.build();

        // A new SimpleCloudRequest is set up on each call with the token stored in Preferences at
        // that moment, so a changed token is used on the next execute.
        CloudHttpRequest request = new SimpleCloudRequest();
        request.setAuthEnabled(false);
        request.authorize(Preferences.getInstance().getAuthToken());
        request.addHeader("User-Agent", userAgentProvider.getUserAgent());
        // The same cancel interface goes to execute3 and to the parser, and the search_all_preview
        // tag labels this call's traffic.
        return request.execute3(
                uri.toString(),
                cancelInterface,
                null,
                createResponseHandler(cancelInterface),
                TrafficTags.recognizerTag("search_all_preview")
        );

    }
}
