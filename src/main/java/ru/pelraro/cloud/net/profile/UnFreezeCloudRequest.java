/*
 * Sends the unfreeze call to the cloud web API and turns the server reply into an UnFreezeResponse
 * whose result carries a UnFreezeState set on the client side. executeInternal2 builds a
 * BodyRequest with the user agent and the stored token, then passes the URL from HostUrls, the
 * cancel hook and the parser from createResponseHandler to execute3 under the "unfreeze" traffic
 * tag. The parser derives the state from the HTTP status and from the status field in the JSON
 * body, and throws for any other HTTP status.
 */
package ru.pelraro.cloud.net.profile;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import json.GsonProvider;

import ru.pelraro.cloud.models.profile.network.UnFreezeResult;
import ru.pelraro.cloud.models.profile.network.UnFreezeState;
import ru.pelraro.cloud.net.BodyRequest;
import ru.pelraro.cloud.net.base.BaseResponseParser;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.CloudHttpRequest;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.cloudapi.api2.TrafficTags;
import ru.pelraro.cloud.net.cloudapi.base.BaseCallbackRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UserAgentProvider;

public class UnFreezeCloudRequest extends BaseCallbackRequest<UnFreezeCloudRequest.UnFreezeResponse> {
    /**
     * On every response the shown parser returns, httpStatusCode and result are set together.
     */
    public static class UnFreezeResponse extends BaseResponse {
        public UnFreezeResult result;
    }

    /**
     * Конструктор для класса
     *
     * @param userAgentProvider - поставщик пользовательского агента
     */
    public UnFreezeCloudRequest(UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
    }

    @Override
    protected UnFreezeResponse executeInternal2(CancelInterface cancelInterface) throws Exception {
        CloudHttpRequest httpRequest = new BodyRequest();
        httpRequest.addHeader("User-Agent", userAgentProvider.getUserAgent());
        httpRequest.setAuthEnabled(false);
        // The token is read from the Preferences singleton on each execution, so a token stored
        // between calls is used by the next request.
        String token = Preferences.getInstance().getAuthToken();
        httpRequest.authorize(token);
        // A new parser comes from createResponseHandler on every call, so no parse state is shared
        // between requests.
        return httpRequest.execute3(HostUrls.getUnfreezeUrl(userAgentProvider), cancelInterface, null, createResponseHandler(), TrafficTags.webApiTag("unfreeze"));
    }

    /**
     * Создание обработчика ответа от сервера
     *
     * @return - возвращает обработчик
     */
    protected ResponseParser<UnFreezeResponse> createResponseHandler() {
        return new BaseResponseParser<UnFreezeResponse>() {
            @Override
            public UnFreezeResponse parse(int httpStatusCode, Map<String, List<String>> map, InputStream response) throws Exception {
                UnFreezeResponse result = new UnFreezeResponse();
                // The outer switch is on the HTTP status and the inner one is on the status field
                // of the JSON body, which need not match it.
                switch (httpStatusCode) {
                    case 200: {
                        UnFreezeResult unFreezeResult = GsonProvider.fromJson(readStream(response), UnFreezeResult.class);
                        int status = unFreezeResult.status;

                        // Example: HTTP 200 with body status 200 gives SUCCESS, body status 500
                        // gives ERROR, and any other value, such as 403, gives PHONE_NOT_ATTACHED.
                        switch (status) {
                            case 200:
                                unFreezeResult.state = UnFreezeState.SUCCESS;
                                break;
                            case 500:
                                unFreezeResult.state = UnFreezeState.ERROR;
                                break;
                            default:
                                unFreezeResult.state = UnFreezeState.PHONE_NOT_ATTACHED;
                                break;
                        }

                        result.httpStatusCode = httpStatusCode;
                        result.result = unFreezeResult;
                    }
                    break;
                    case 405: {
                        // The body is still parsed for 405, so its other fields reach the caller.
                        UnFreezeResult unFreezeResult = GsonProvider.fromJson(readStream(response), UnFreezeResult.class);

                        // The body status is ignored here, and 405 always maps to
                        // PHONE_NOT_ATTACHED.
                        unFreezeResult.state = UnFreezeState.PHONE_NOT_ATTACHED;

                        result.httpStatusCode = httpStatusCode;
                        result.result = unFreezeResult;
                    }
                    break;
                    default: {
                        // Any other HTTP status, such as 401 or 503, ends parse with a
                        // RequestException that carries the code, so the caller gets no
                        // UnFreezeResponse for it.
                        throw new RequestException("Bad status code", httpStatusCode, -1);
                    }
                }
                return result;
            }
        };
    }
}
