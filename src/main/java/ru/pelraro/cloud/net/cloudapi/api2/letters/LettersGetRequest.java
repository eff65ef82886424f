/*
 * Fetches letters data from the navi data URL with the stored auth token and user agent, and turns
 * the JSON reply into a GetResponse. executeInternal2 builds the request and hands it a parser
 * from createResponseParser. The parser checks for cancellation before reading and again before
 * decoding. Any non-200 reply becomes a RequestException with the body text and HTTP code, and an
 * auth-error status inside a 200 body becomes a 403 RequestException.
 */
package ru.pelraro.cloud.net.cloudapi.api2.letters;

import net.cysalor.CancelChecker;

import android.net.Uri;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.models.letters.LettersData;
import ru.pelraro.cloud.net.SimpleCloudRequest;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.CloudHttpRequest;
import ru.pelraro.cloud.net.base.BaseResponseParser;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.cloudapi.api2.TrafficTags;
import ru.pelraro.cloud.net.cloudapi.base.BaseRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UserAgentProvider;

import json.GsonProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class LettersGetRequest extends BaseRequest<LettersGetRequest.GetResponse> {

    public LettersGetRequest(UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
    }


    /**
     * A status of noauth in any letter case, or the text 403, counts as an auth failure. A null
     * status counts as success, so a body without a status field passes.
     */
    private boolean isAuthErrorStatus(String status) {
        if(status == null) {
            return false;
        }
        return status.equalsIgnoreCase("noauth") || status.equalsIgnoreCase(String.valueOf(HttpURLConnection.HTTP_FORBIDDEN));
    }

    private ResponseParser<GetResponse> createResponseParser(CancelInterface cancelInterface) {
        ResponseParser<GetResponse> responseParser = new BaseResponseParser<GetResponse>() {
            @Override
            public GetResponse parse(int responseCode, Map<String, List<String>> headers, InputStream body) throws Exception {
                CancelChecker.throwIfCancelled(cancelInterface);

                // A non-200 body is read in full so the server's text becomes the exception
                // message and is logged before throwing.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    String text = readStream(body);
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "Error body " + text);
                    throw new RequestException(text, responseCode, 0);
                }

                String data = readStream(body);
                // The second check lets a cancel that arrived while the body was being read stop
                // the work before JSON decoding.
                CancelChecker.throwIfCancelled(cancelInterface);
                GetResponse response = GsonProvider.fromJson(data, GetResponse.class);
                // A 200 reply can still report an auth failure in its status field. It is raised
                // as 403 so callers can handle it the same way as an HTTP 403.
                if (isAuthErrorStatus(response.status)) {
                    throw new RequestException("Token invalid!", HttpURLConnection.HTTP_FORBIDDEN, 0);
                }
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "1543 " + data);
                // httpStatusCode is not part of the JSON, so it is set here, and it is always 200
                // at this point.
                response.httpStatusCode = responseCode;
                return response;
            }
        };
        responseParser.executeInternal2(cancelInterface);
        return responseParser;
    }

    @Override
    protected GetResponse executeInternal2(CancelInterface cancelInterface) throws Exception {
        Uri targetUrl = Uri.parse(HostUrls.getNaviDataUrl());
        CloudHttpRequest request = new SimpleCloudRequest();
        request.setAuthEnabled(false);
        request.authorize(Preferences.getInstance().getAuthToken());
        request.addHeader("User-Agent", userAgentProvider.getUserAgent());

        // A new parser is built for each call so it captures this call's cancelInterface. The
        // traffic tag files the request under letters/get.
        return request.execute3(targetUrl.toString(), cancelInterface, null, createResponseParser(cancelInterface), TrafficTags.groupTag("letters", "get"));
    }

    public static class GetResponse extends BaseResponse {

        public final String status;
        public final LettersData data;

        public GetResponse(String status, LettersData data) {
            this.status = status;
            this.data = data;
        }
    }

}
