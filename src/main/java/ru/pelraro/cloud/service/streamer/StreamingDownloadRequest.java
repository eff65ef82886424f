/*
 * Extends the cloud file download so that its bytes reach the player socket as an HTTP response.
 * Before the inherited parser handles the response, it writes a status line and headers built from
 * the server's status code, Content-Length and Content-Range. The flag makes this happen once per
 * request instance. The parent's parser then handles the body, using the same output set in the
 * constructor.
 */
package ru.pelraro.cloud.service.streamer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.base.ProgressResponseParser;
import ru.pelraro.cloud.net.cloudapi.FileDownloadRequest;
import ru.pelraro.cloud.service.network.tasks.deeplink.download.HttpHeaderUtils;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

class StreamingDownloadRequest extends FileDownloadRequest {
    /**
     * Cleared on the first parse call, so later calls on this instance write no second header
     * block.
     */
    private boolean headersPending = true;
    public final String contentType;

    public StreamingDownloadRequest(OutputStream output, String contentType, UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
        setOutput(output);
        this.contentType = contentType;
    }

    @Override
    protected ResponseParser<DownloadFileResponse> createResponseParser() {
        return new ProgressResponseParser<DownloadFileResponse>() {
            @Override
            public DownloadFileResponse parse(int statusCode, Map<String, List<String>> headers, InputStream is) throws Exception {
                if (headersPending) {
                    headersPending = false;
                    // Header lookups ignore case, and only the first value of each is used; an
                    // absent header leaves the value null.
                    final List<String> contentLengthHeaderValues = HttpHeaderUtils.getHeaderValuesIgnoreCase(headers, "Content-Length");
                    String contentLength = null;
                    if (contentLengthHeaderValues.size() > 0) {
                        contentLength = contentLengthHeaderValues.get(0);
                    }
                    final List<String> contentRngHeaderValues = HttpHeaderUtils.getHeaderValuesIgnoreCase(headers, "Content-Range");
                    String contentRng = null;
                    if (contentRngHeaderValues.size() > 0) {
                        contentRng = contentRngHeaderValues.get(0);
                    }

                    // Only 200 and 206 build a header. Any other status leaves header null, so
                    // nothing is written before the parent parser runs.
                    String header = null;
                    // Connection: close matches the connection thread, which closes the socket
                    // after serving one file.
                    if (statusCode == 200) {
                        header = "HTTP/1.1 200 OK\r\n";

                        if (contentType != null) {
                            header += "Content-Type: " + contentType + "\r\n";
                        }

                        if (contentLength != null) {
                            header += "Content-Length: " + contentLength + "\r\n";
                        }

                        header += "MIME-Version: 1.0\r\n";
                        header += "Accept-Ranges: bytes\r\n";
                        header += "Connection: close\r\n";
                        header += "\r\n";
                    } else if (statusCode == 206) {
                        // The upstream Content-Range is copied unchanged, for example "bytes
                        // 500-999/2000", with Content-Length as the slice size upstream reports.
                        header = "HTTP/1.1 206 PARTIAL CONTENT\r\n";

                        if (contentType != null) {
                            header += "Content-Type: " + contentType + "\r\n";
                        }

                        if (contentLength != null) {
                            header += "Content-Length: " + contentLength + "\r\n";
                        }
                        header += "Connection: close\r\n";
                        header += "MIME-Version: 1.0\r\n";
                        header += "Accept-Ranges: bytes\r\n";
                        header += "Content-Range: " + contentRng + "\r\n";
                        header += "\r\n";
                    }
                    try {
                        final String finalHeader = header;
                        CloudLoggerForJ.cLogT(StreamerUrlHelper.class.getName(), () -> "streamFileByHTTP: write headers...");
                        if (header != null) {
                            // Converted with the platform default charset. A write error is only
                            // logged, and parsing goes on.
                            output.write(header.getBytes());
                        }
                        CloudLoggerForJ.cLogT(StreamerUrlHelper.class.getName(), () -> "response\r\n" + finalHeader);
                    } catch (IOException e) {
                        CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
                    }
                }
                // The parent's own parser reads the body from is and returns the
                // DownloadFileResponse whose status StreamDownloadTask checks.
                return StreamingDownloadRequest.super.createResponseParser().parse(statusCode, headers, is);
            }
        };
    }
}
