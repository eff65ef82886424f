/*
 * Fetches the host list for one host type from the dispatcher address given by the build
 * resources, with authorization turned off. The URL is the dispatcher URL with the host type key
 * appended. Each non-empty line of a 200 reply becomes a HostEntry built from three
 * space-separated fields, and these are gathered into an array on DispatcherResponse. Any
 * exception from the request is reported to monitoring under the host type key and then rethrown,
 * and a non-200 reply throws RequestException.
 */
package ru.pelraro.cloud.net.cloudapi;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.analytics.Monitoring;
import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec;
import ru.pelraro.cloud.net.SimpleCloudRequest;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.CloudHttpRequest;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.base.BaseResponseParser;
import ru.pelraro.cloud.net.cloudapi.api2.TrafficTags;
import ru.pelraro.cloud.net.cloudapi.base.BaseCallbackRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.cloudapi.base.ProgressListenerAdapter;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.HostType;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.HostEntry;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

@Deprecated
public class DispatcherRequest extends BaseCallbackRequest<DispatcherRequest.DispatcherResponse> {
    private HostType hostType;
    private final BuildDravoTec dravoTec;
    /**
     * Used only for the traffic tag, not for the URL.
     */
    private String path;

    public DispatcherRequest(HostType hostType, String path,
                             BuildDravoTec dravoTec,
                             UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
        this.hostType = hostType;
        this.path = path;
        this.dravoTec = dravoTec;
    }

    @Override
    protected DispatcherResponse executeInternal2(CancelInterface cancel) throws Exception {

        CloudHttpRequest httpRequest = new SimpleCloudRequest();
        httpRequest.addHeaders(headers);
        httpRequest.setAuthEnabled(false);
        String hostTypeKey = HostUrls.getHostTypeKey(hostType);
        String url = dravoTec.getDispatcherUrl() + hostTypeKey;
        try {
            return httpRequest.execute3(
                    url,
                    cancel,
                    new ProgressListenerAdapter<>(responseHandler),
                    createResponseParser(),
                    TrafficTags.hostTag(hostType, path));
        } catch (Exception e) {
            // Reporting does not swallow the failure: the same exception is rethrown to the
            // caller.
            Monitoring.INSTANCE.reportNetworkRequestFail(hostTypeKey, e);
            throw e;
        }
    }

    protected ResponseParser<DispatcherResponse> createResponseParser() {
        return new BaseResponseParser<DispatcherResponse>() {
            @Override
            public DispatcherResponse parse(int httpStatusCode, Map<String, List<String>> headers, InputStream stream) throws Exception {
                if (httpStatusCode == 200) {
                    List<HostEntry> hosts = new ArrayList<>();
                    //Прочитаем данные из ответа
                    DispatcherResponse dispatchResponse = new DispatcherResponse();
                    dispatchResponse.httpStatusCode = httpStatusCode;
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                    for (; ; ) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        CloudLoggerForJ.cLogT(getClass().getName(), () -> "ResponseParserInterface: line = " + line);
                        // Blank lines anywhere in the body are skipped rather than rejected.
                        if (line.length() == 0) {
                            continue;
                        }
                        // Splitting on a single space means runs of spaces give empty fields: "a b
                        // 443" gives three fields, but "a  b 443" gives four and is rejected
                        // below.
                        String[] fields = line.split(" ");
                        CloudLoggerForJ.cLogT(getClass().getName(), () -> "Host name = " + fields[1]);
                        // Each line needs exactly three fields, and the third must parse as an int
                        // or Integer.valueOf throws NumberFormatException. For example, "a b 443"
                        // becomes HostEntry("a", "b", 443).
                        if (fields == null || fields.length != 3) {
                            throw new RequestException("Wrong line inside server answer: " + line, httpStatusCode, 0);
                        }
                        HostEntry h = new HostEntry(fields[0], fields[1], Integer.valueOf(fields[2]));
                        hosts.add(h);
                    }
                    // An empty body gives an empty array, not null.
                    dispatchResponse.hosts = hosts.toArray(new HostEntry[hosts.size()]);

                    // Return result.
                    return dispatchResponse;
                } else {
                    throw new RequestException("DispatcherRequest:ResponseParserInterface HTTP error code = " + httpStatusCode, httpStatusCode, 0);
                }
            }
        };
    }

    public static class DispatcherResponse extends BaseResponse {
        public HostEntry[] hosts;
    }

}
