/*
 * Fetches one page of image identifiers for an attraction from the cloud API. executeInternal2
 * builds the URL from the server base plus attractions/{attractionId}/images, with a limit query
 * parameter and an optional cursor. It sends the request with the stored auth info and the
 * provider's User-Agent, with redirects disabled, and hands the reply stream to the parser from
 * createParser. A 200 reply is read as JSON into AttractionNodeIdsResponse, while any other status
 * becomes a RequestException.
 */
package ru.pelraro.cloud.net.cloudapi.api2;

import android.net.Uri;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import json.JsonHelper;
import ru.pelraro.cloud.net.SimpleCloudRequest;
import ru.pelraro.cloud.net.base.BaseResponseParser;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.CloudHttpRequest;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.cloudapi.base.BaseRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.ServerUrls;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UserAgentProvider;

public class ListImagesByAttractionRequest extends BaseRequest<ListImagesByAttractionRequest.AttractionNodeIdsResponse> {

    private String attractionId;
    private int limit;
    private String cursor;

    /**
     * Leaves cursor null, so the request carries no cursor parameter.
     */
    public ListImagesByAttractionRequest(String attractionId, int limit, UserAgentProvider provider) {
        this(attractionId, limit, null, provider);
    }

    public ListImagesByAttractionRequest(String attractionId, int limit, String cursor, UserAgentProvider provider) {
        super(provider);
        this.attractionId = attractionId;
        this.limit = limit;
        this.cursor = cursor;
    }

    @Override
    protected AttractionNodeIdsResponse executeInternal2(CancelInterface cancelInterface) throws Exception {
        Uri.Builder uriBuilder = Uri.parse(ServerUrls.getBaseUrl(userAgentProvider))
                .buildUpon()
                .appendPath("attractions")
                .appendPath(attractionId)
                .appendPath("images")
                .appendQueryParameter("limit", String.valueOf(limit));
        // TextUtils.isEmpty treats null and the empty string alike, so either one omits the cursor
        // parameter; for example, limit 20 with no cursor yields a URL ending in
        // attractions/{id}/images?limit=20.
        if (!TextUtils.isEmpty(cursor)) {
            uriBuilder.appendQueryParameter("cursor", cursor);
        }
        Uri uri = uriBuilder.build();
        CloudHttpRequest request = new SimpleCloudRequest();
        request.setFollowRedirects(false);
        request.setAuthInfo(Preferences.getInstance().getAuthInfo());
        request.addHeader("User-Agent", userAgentProvider.getUserAgent());
        request.setFollowRedirects(false);
        return request.execute3(uri.toString(),
                cancelInterface,
                null,
                createParser(),
                TrafficTags.recognizerTag("attractions_images"));
    }

    /**
     * Any status other than exactly HTTP 200, including other 2xx codes, has its body read as text
     * and thrown as a RequestException carrying that body and the status code; only a 200 body is
     * parsed.
     */
    protected ResponseParser<AttractionNodeIdsResponse> createParser() {
        return new BaseResponseParser<AttractionNodeIdsResponse>() {
            @Override
            public AttractionNodeIdsResponse parse(int httpStatusCode, Map<String, List<String>> headers, InputStream inputStream) throws Exception {
                if (httpStatusCode != HttpURLConnection.HTTP_OK) {
                    String error = readStream(inputStream);
                    new StringBuilder().append("Error body ").append(error);
                    throw new RequestException(error, httpStatusCode, 0);
                }
                String rawResponse = readStream(inputStream);
                AttractionNodeIdsResponse response = parseResponse(rawResponse);
                // The HTTP status is not part of the JSON, so it is copied onto the parsed object
                // here.
                response.httpStatusCode = httpStatusCode;
                return response;
            }
        };
    }

    private AttractionNodeIdsResponse parseResponse(String responseStr) {
        return JsonHelper.fromJson(responseStr, AttractionNodeIdsResponse.class);
    }

    /**
     * Filled by JsonHelper from the reply: list holds the returned identifiers as strings, and
     * cursor and truncated come back with the page.
     */
    public static class AttractionNodeIdsResponse extends BaseResponse {
        public int status;
        public List<String> list;
        public String cursor;
        public boolean truncated;
    }
}
