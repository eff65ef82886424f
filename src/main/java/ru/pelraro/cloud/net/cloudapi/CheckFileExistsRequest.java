/*
 * Asks the info service whether a file is already stored, keyed by the hex string that
 * FileUtils.getSha1Hex makes from fileBytes. setFileBytes must be called before execution.
 * executeInternal2 then builds the URL, keeps it in the url field, and runs the request with a
 * parser made for this call. The parser turns a 200 into a response holding the body's key:value
 * lines, turns a 404 into a not-found response, and turns any other status into a
 * RequestException. Both results carry the upload limit taken from the X-upload-limit header.
 */
package ru.pelraro.cloud.net.cloudapi;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.net.SimpleCloudRequest;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.CloudHttpRequest;
import ru.pelraro.cloud.net.base.ProgressResponseParser;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.cloudapi.api2.TrafficTags;
import ru.pelraro.cloud.net.cloudapi.base.BaseCallbackRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.service.network.tasks.deeplink.download.HttpHeaderUtils;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class CheckFileExistsRequest extends BaseCallbackRequest<CheckFileExistsRequest.CheckFileExistsResponse> {

    /**
     * Set in executeInternal2 and read back through getUrl by the parser, which needs its host for
     * the 404 analytics event.
     */
    private String url;
    private byte[] fileBytes;

    public CheckFileExistsRequest(UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
    }

    static String getUrl(CheckFileExistsRequest request) {
        return request.url;
    }

    /**
     * isFileExists is true only for status 200. isPart is true only when the body held url,
     * part_hash and part_size. params is null on 404. maxFileSize is -1 when no limit header came.
     */
    public static class CheckFileExistsResponse extends BaseResponse {
        public final boolean isFileExists;
        public final boolean isPart;
        public final Map<String, String> params;
        public final long maxFileSize;

        public CheckFileExistsResponse(
                int httpStatusCode,
                boolean isFileExists,
                boolean isPart,
                Map<String, String> params,
                long maxFileSize) {
            this.httpStatusCode = httpStatusCode;
            this.isFileExists = isFileExists;
            this.isPart = isPart;

            if (params != null) {
                this.params = params;
            } else {
                this.params = null;
            }
            this.maxFileSize = maxFileSize;
        }
    }

    private ResponseParser<CheckFileExistsResponse> createResponseParser() {
        return new ProgressResponseParser<CheckFileExistsResponse>() {
            @Override
            public CheckFileExistsResponse parse(
                    int httpStatusCode,
                    Map<String, List<String>> headers,
                    InputStream stream
            ) throws Exception {
                // The header is matched ignoring case. A non-numeric value makes parseLong throw,
                // so the whole parse fails instead of keeping -1.
                long lMaxFileSize = -1;
                List<String> max_file_size = HttpHeaderUtils.getHeaderValuesIgnoreCase(headers, "X-upload-limit");
                if (max_file_size.size() > 0) {
                    lMaxFileSize = Long.parseLong(max_file_size.get(0));
                }
                switch (httpStatusCode) {
                    case 200: {
                        // No charset is given, so the platform default charset decodes the body.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                        Map<String, String> params = new HashMap<>();
                        for (; ; ) {
                            String line = reader.readLine();
                            if (line == null) {
                                break;
                            }
                            // Parse line.
                            int pos = line.indexOf(':');
                            CloudLoggerForJ.cLogT(getClass().getName(), () -> "parser: line read = " + line);
                            // Splits at the first colon, so "a:b:c" gives key "a" and value "b:c".
                            // A repeated key keeps its last value, and a line with no colon makes
                            // substring throw.
                            params.put(line.substring(0, pos), line.substring(pos + 1, line.length()));
                        }

                        // All three keys are needed for isPart. Extra keys stay in params but do
                        // not change it.
                        boolean fileParsed =
                                params.containsKey("url") &&
                                        params.containsKey("part_hash") &&
                                        params.containsKey("part_size");

                        CheckFileExistsResponse result =
                                new CheckFileExistsResponse(httpStatusCode, true, fileParsed, params, lMaxFileSize);

                        CloudLoggerForJ.cLogT(getClass().getName(), () -> "parameters where parsed!");
                        return result;
                    }
                    case 404: {
                        CheckFileExistsResponse result =
                                new CheckFileExistsResponse(httpStatusCode, false, false, null, lMaxFileSize);

                        // Only the 404 branch reports to analytics, using the host of the URL
                        // built in executeInternal2.
                        Analytics.getInstance().trackNetworkHttp(httpStatusCode, Uri.parse(getUrl(CheckFileExistsRequest.this)).getHost());
                        return result;
                    }
                    default: {
                        // Any status other than 200 and 404, such as 500, ends the request with
                        // error code 255.
                        throw new RequestException("FileExistsRequest returns status code " + httpStatusCode, httpStatusCode, 255);
                    }
                }
            }
        };
    }

    private String describe() {
        return "CheckFileExists : " + url;
    }

    @Override
    protected CheckFileExistsResponse executeInternal2(CancelInterface cancel) throws Exception {

        CloudHttpRequest httpRequest = new SimpleCloudRequest();
        httpRequest.addHeaders(headers);

        byte[] sha1 = fileBytes;

        // The URL is the info URL joined with the hex string. It must be stored in the field
        // before execute3 runs, because the parser's 404 branch reads it.
        url = CloudFileSystemObject.joinPath(
                HostUrls.getInfoUrl(userAgentProvider),
                FileUtils.getSha1Hex(sha1));
        CloudLoggerForJ.cLogT(getClass().getName(), () -> describe());
        return httpRequest.execute3(
                url,
                cancel,
                null,
                createResponseParser(),
                TrafficTags.uploadTag("mcc_chmod"));
    }

    public void setFileBytes(byte[] fileBytes) {
        this.fileBytes = fileBytes;
    }
}
