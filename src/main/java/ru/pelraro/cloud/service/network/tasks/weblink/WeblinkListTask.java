/*
 * Fetches the list of weblinks from the weblinks list URL with a shortlink query parameter and
 * decodes the body into a WeblinkList$Response. executeInternal2 builds the request with the
 * inherited headers and a parser, then hands both to execute3 with a progress adapter and a
 * traffic tag. The parser reads alternating key and value strings from a DataDecoder until the
 * stream ends, dropping one trailing slash from each key and lowercasing it. Any status other than
 * 200 becomes a RequestException.
 */
package ru.pelraro.cloud.service.network.tasks.weblink;

import java.io.EOFException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.CloudHttpRequest;
import ru.pelraro.cloud.net.base.ProgressResponseParser;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.cloudapi.api2.TrafficTags;
import ru.pelraro.cloud.net.cloudapi.base.BaseCallbackRequest;
import ru.pelraro.cloud.net.cloudapi.base.ProgressListenerAdapter;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.net.SimpleCloudRequest;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.UserAgentProvider;
import ru.pelraro.cloud.utils.DataDecoder;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public final class WeblinkListTask extends BaseCallbackRequest<WeblinkList$Response> {
    public WeblinkListTask(UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
    }

    @Override
    protected WeblinkList$Response executeInternal2(CancelInterface callback) throws Exception {
        CloudHttpRequest request = new SimpleCloudRequest();
        request.addHeaders(headers);
        Map<String, String> params = new HashMap<>();
        params.put("shortlink", String.valueOf(1));
        request.setQueryParams(params);
        ResponseParser<WeblinkList$Response> responseHandler = createResponseHandler();
        responseHandler.executeInternal2(callback);
        return request.execute3(HostUrls.getWeblinksListUrl(userAgentProvider), callback,
                new ProgressListenerAdapter<>(this.responseHandler), responseHandler, TrafficTags.weblinkTag("list"));
    }

    protected ResponseParser<WeblinkList$Response> createResponseHandler() {
        return new ProgressResponseParser<WeblinkList$Response>() {
            @Override
            public WeblinkList$Response parse(int statusCode, Map<String, List<String>> headers, InputStream data) throws Exception {
                // Only exactly 200 is accepted; other 2xx codes such as 204 also go to the
                // RequestException branch, which carries the status code.
                if (statusCode == 200) {
                    WeblinkList$Response response = new WeblinkList$Response();
                    response.httpStatusCode = statusCode;
                    // Ten is only the initial capacity; the map grows for longer lists.
                    response.links = new HashMap<>(10);
                    DataDecoder dd = new DataDecoder(data);

                    try {
                        // The loop has no exit condition; the normal end of the list is the
                        // EOFException the decoder throws when the stream is exhausted.
                        while (true) {
                            String key = dd.readString();

                            // A single trailing slash is dropped, so "/a/b/" and "/a/b" land on
                            // one key; a bare "/" is kept. An empty key throws here and fails the
                            // request.
                            if (key.charAt(
                                    key.length() - 1) == '/' &&
                                    key.length() > 1) {
                                key = key.substring(0,
                                        key.length() - 1);
                            }

                            // If the stream ends after a key but before its value, the
                            // EOFException ends the loop and that key is not stored.
                            String value = dd.readString();


                            // Keys differing only in case collapse into one entry and the later
                            // pair wins, e.g. "/Docs/" and "/docs" both end up under "/docs".
                            response.links.put(key.toLowerCase(), value);
                        }
                    } catch (EOFException e) {
                        // End of stream is logged and swallowed, so the map built so far is
                        // returned; an empty body yields an empty map.
                        CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
                    } catch (Exception err) {
                        CloudLoggerForJ.cLogT(getClass().getName(), () -> err.toString());
                        // Any other decoding error is rethrown after logging and fails the whole
                        // request.
                        throw err;
                    }

                    return response;
                } else {
                    throw new RequestException("Error status code = " + statusCode, statusCode, 0);
                }
            }
        };
    }
}
