/*
 * Sends a JSON body to the deep-link service's remove endpoint and turns the HTTP status into a
 * response or an exception. The constructor appends "/remove" to the caller's base url.
 * executeInternal2 builds the headers and the body, and the parser from createResponseHandler
 * decides the outcome from the status code alone.
 */
package ru.pelraro.cloud.service.network.tasks.deeplink;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import json.GsonProvider;

import ru.pelraro.cloud.models.deeplink.DeepLinkDelete;
import ru.pelraro.cloud.net.BodyRequest;
import ru.pelraro.cloud.net.base.BaseResponseParser;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.cloudapi.api2.TrafficTags;
import ru.pelraro.cloud.net.cloudapi.base.BaseRequest;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UserAgentProvider;

public final class DeepLinkDeleteRequest extends BaseRequest<DeepLinkDeleteFile$Response> {
    private final String url;
    private final String path;

    public DeepLinkDeleteRequest(String url, String path, UserAgentProvider provider) {
        super(provider);
        // The suffix is appended here once, so the url passed in must not already end with it.
        this.url = url + "/remove";
        this.path = path;
    }

    @Override
    protected DeepLinkDeleteFile$Response executeInternal2(CancelInterface cancelInterface) throws Exception {
        Preferences preferences = Preferences.getInstance();
        BodyRequest request = new BodyRequest();
        // The request's built-in auth is switched off, and a Bearer header with the stored access
        // token is added by hand instead, together with the provider's User-Agent.
        request.setAuthEnabled(false);
        request.addHeader("User-Agent", userAgentProvider.getUserAgent());
        request.addHeader("Authorization", "Bearer " + preferences.getAccessToken());
        String json = GsonProvider.toJson(new DeepLinkDeleteFile$RequestArgs(path));
        // The body is the path serialized as {"path": ...} and encoded as UTF-8.
        request.setBodyWithType("application/json", json.getBytes(StandardCharsets.UTF_8));
        ResponseParser<DeepLinkDeleteFile$Response> parser = createResponseHandler();
        parser.executeInternal2(cancelInterface);
        return request.execute3(
                url,
                cancelInterface,
                null,
                parser,
                TrafficTags.deeplinkTag("remove")
        );
    }

    protected ResponseParser<DeepLinkDeleteFile$Response> createResponseHandler() {
        return new BaseResponseParser<DeepLinkDeleteFile$Response>() {
            @Override
            public DeepLinkDeleteFile$Response parse(int httpStatusCode, Map<String, List<String>> headers, InputStream inputStream) throws Exception {
                // A 400 is reported as access denied for this path, which callers can tell apart
                // from a generic failure.
                if (400 == httpStatusCode) {
                    throw new DeepLinkDelete.AccessDeniedException(path);
                }

                // Every other non-200 status, including other 2xx codes, becomes a
                // RequestException carrying the code.
                if (200 != httpStatusCode) {
                    throw new RequestException("Bad status code", httpStatusCode, -1);
                }

                // The response body is never read; a 200 yields a response whose only set field is
                // the status code.
                DeepLinkDeleteFile$Response response = new DeepLinkDeleteFile$Response();
                response.httpStatusCode = httpStatusCode;

                return response;
            }
        };
    }
}
