/*
 * Resolves a public link into a URL. The constructor parses the full link, and executeInternal2
 * strips the leading slash from its path and posts it as "path" to the "get" endpoint. The parser
 * then reads the "url" field of a 200 reply into GetResponse, and any other status becomes
 * RequestException carrying the raw body. The bearer token is attached only when the user is
 * logged in, so the request is also sent without a token.
 */
package ru.pelraro.cloud.net.cloudapi.api2.deeplink;

import net.cysalor.CancelChecker;

import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import ru.pelraro.cloud.net.BodyRequest;
import ru.pelraro.cloud.net.base.BaseResponseParser;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.cloudapi.api2.TrafficTags;
import ru.pelraro.cloud.net.cloudapi.base.BaseRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.StringUtils;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class DeepLinkGetRequest extends BaseRequest<DeepLinkGetRequest.GetResponse> {

    /**
     * Parsed link, kept only for its path. Its host and query are not sent.
     */
    private Uri uri;

    public DeepLinkGetRequest(String fullUrl, UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
        // Escape literal percent signs so Uri does not treat them as encoded sequences
        if (fullUrl.contains("%")) {
            this.uri = Uri.parse(fullUrl.replace("%", "%25"));
        } else {
            this.uri = Uri.parse(fullUrl);
        }
    }

    private ResponseParser<GetResponse> createResponseHandler(final CancelInterface ci) {
        ResponseParser<GetResponse> responseHandler = new BaseResponseParser<GetResponse>() {
            @Override
            public GetResponse parse(int statusCode, Map<String, List<String>> headers, InputStream contentStream) throws Exception {
                CancelChecker.throwIfCancelled(ci);

                // Only 200 is success. A reply without a "url" field throws here instead of
                // producing a response.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    String out = readStream(contentStream);
                    // Checks again in case the request was cancelled while the body was being
                    // read.
                    CancelChecker.throwIfCancelled(ci);
                    JsonObject jsonObject = new JsonParser().parse(out).getAsJsonObject();
                    String url = jsonObject.getAsJsonPrimitive("url").getAsString();
                    GetResponse result = new GetResponse(url);
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "1543 " + out);

                    result.httpStatusCode = statusCode;
                    return result;
                } else {
                    String out = readStream(contentStream);
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "Error body " + out);
                    throw new RequestException(out, statusCode, 0);
                }
            }
        };

        responseHandler.executeInternal2(ci);

        return responseHandler;
    }

    @Override
    protected GetResponse executeInternal2(CancelInterface ci) throws Exception {
        // This local uri is the endpoint. The field this.uri holds the link whose path goes into
        // the body.
        final Uri uri = Uri.parse(HostUrls.getDefaultM3Url())
                .buildUpon()
                .appendPath("get")
                .build();

        Preferences settings = Preferences.getInstance();
        BodyRequest request = new BodyRequest();
        request.setAuthEnabled(false);
        request.addHeader("User-Agent", userAgentProvider.getUserAgent());
        if (settings.isLoggedIn()) {
            request.addHeader("Authorization", "Bearer " + settings.getAccessToken());
        }

        String absolutePath = StringUtils.removePrefix(this.uri.getPath(), "/");

        JSONObject body = new JSONObject();
        body.put("path", absolutePath);
        request.setJsonBody(body);

        return request.execute3(uri.toString(), ci, null, createResponseHandler(ci), TrafficTags.deeplinkTag("get"));
    }

    public static class GetResponse extends BaseResponse {

        /**
         * Target address taken from the server's "url" field.
         */
        public final String url;

        public GetResponse(String url) {
            this.url = url;
        }
    }
}
