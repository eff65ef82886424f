/*
 * Sends file content to the upload host and turns the HTTP status into a result or an exception. A
 * caller sets the source with setSource and may add a custom URL and analytics data before running
 * the request. executeInternal2 builds an UploadRequest aimed at a URL ending in the hex of the
 * given hash, and gives it a parser from createResponseParser. The request id and the chosen URL
 * are kept in fields during execution so the parser can quote them in its error messages. The
 * source stream is closed after every attempt, so each execution needs a fresh setSource call.
 */
package ru.pelraro.cloud.net.cloudapi;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.net.UploadRequest;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.ProgressResponseParser;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.cloudapi.api2.TrafficTags;
import ru.pelraro.cloud.net.cloudapi.base.BaseCallbackRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.cloudapi.base.ProgressListenerBase;
import ru.pelraro.cloud.net.exceptions.BadHashValueException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.SHA1;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * Загрузка файла
 */
public class UploadFileRequest extends BaseCallbackRequest<UploadFileRequest.UploadFileResponse> {

    private InputStream stream;
    private long size;
    private byte[] sha1;
    private String usedUrl;
    /**
     * Stays -1 until setSource runs. Only a value above zero adds a resume query to the URL, while
     * the raw value is still passed to setStream.
     */
    private long offset = -1L;
    private String customUrl = null;
    /**
     * Gets a fresh id at each execution. The parser reads this field, so error texts show the id
     * of the latest run.
     */
    private String requestId = "";
    private String analyticsData = null;

    public UploadFileRequest(UserAgentProvider mUserAgentProvider) {
        super(mUserAgentProvider);
    }

    /**
     * The parser treats 201 and 204 as success and returns a response holding only the status. The
     * sha1 and length arguments appear only in the 400 error texts.
     */
    private ResponseParser<UploadFileResponse> createResponseParser(final byte[] sha1, final long length) {
        return new ProgressResponseParser<UploadFileResponse>() {
            @Override
            public UploadFileResponse parse(int httpCode, Map<String, List<String>> headers, InputStream stream) throws Exception {
                UploadFileResponse response = new UploadFileResponse();
                response.httpStatusCode = httpCode;
                switch (httpCode) {
                    case 201:
                    case 204:
                        break;
                    case 400: // bad return code
                        // The body of a 400 reply is read in limited form and compared, ignoring
                        // case, with "bad hash value". A match gives BadHashValueException;
                        // anything else gives the generic RequestException.
                        final String errorMessage = readStreamLimited(stream, 100);
                        CloudLoggerForJ.cLogT(getClass().getName(), () -> "400 code message " + errorMessage);
                        if ("bad hash value".equalsIgnoreCase(errorMessage)) {
                            throw new BadHashValueException("FilePutRequest returns statuscode " + httpCode + "\n USED_URL = " + usedUrl +
                                    "\n message = " + errorMessage + "\n requestId = " + requestId + "\n streammed sha1 = " + SHA1.SHA1toHEXString(sha1) + "\n streammed length = " + length, httpCode, 255);
                        } else {
                            throw new RequestException("FilePutRequest returns statuscode " + httpCode + "\n USED_URL = " + usedUrl +
                                    "\n requestId = " + requestId + "\n streammed sha1 = " + SHA1.SHA1toHEXString(sha1) + "\n streammed length = " + length + "\n", httpCode, 255);
                        }
                    // Any status other than 201, 204 and 400 fails here. For example, a 500 yields
                    // a RequestException carrying 500, with 255 as the second code.
                    default:
                        throw new RequestException("FilePutRequest returns statuscode " + httpCode + "\n USED_URL = " + usedUrl + "\n requestId = " + requestId + "\n", httpCode, 255);
                }
                return response;
            }
        };
    }

    @Override
    protected UploadFileResponse executeInternal2(CancelInterface iProgr) throws Exception {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "executeInternal: started");
        UploadRequest uploadRequest = new UploadRequest();
        uploadRequest.addHeaders(headers);
        // The hash of a random UUID, written in hex, gives a short id. It is sent as X-Req-Id and
        // repeated in every error message from the parser.
        requestId = Integer.toHexString(UUID.randomUUID().hashCode());
        uploadRequest.addHeader("X-Req-Id", requestId);
        if (this.analyticsData != null) {
            uploadRequest.addHeader("X-Analytics-Data", this.analyticsData);
        }
        // A custom URL, when set, takes precedence over the configured upload host. usedUrl is a
        // field because the parser reads it for its error texts.
        usedUrl = customUrl;
        if (usedUrl == null) {
            usedUrl = HostUrls.getUploadUrl(userAgentProvider);
        }
        // The target is the base URL joined with the hex form of the stored hash.
        String url = CloudFileSystemObject.joinPath(usedUrl, FileUtils.getSha1Hex(sha1));
        InputStream currentStream = this.stream;
        // With offset 4096 the URL gets "?from=4096" appended. Offsets of 0 or -1 send no query.
        if (offset > 0) {
            url = url + "?from=" + String.valueOf(offset);
        }
        // This copy is never reassigned, which the lambda below needs because it may capture only
        // effectively final locals, and url was reassigned.
        String finalUsedUrl = url;
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "UploadFile to : " + finalUsedUrl);
        uploadRequest.setStream(currentStream, offset, size);

        UploadFileResponse response;

        try {
            // The parser receives uploadRequest.buffer and chunkSize as they stand when it is
            // built, before execute3 runs. chunkSize is captured by value at that moment.
            response = uploadRequest.execute3(url, iProgr,
                    new ProgressListenerBase<UploadFileResponse>(responseHandler) {
                    }, createResponseParser(uploadRequest.buffer, uploadRequest.chunkSize), TrafficTags.uploadTag("file"));
        } finally {
            // Closing in finally releases the caller's stream whether the upload succeeds, fails
            // or throws.
            currentStream.close();
        }

        // After a successful run, the response reports the UploadRequest's buffer as the uploaded
        // hash and its chunkSize as the count put into the socket.
        response.uploadedSha1 = uploadRequest.buffer;
        response.uploadedPutInSocketSize = uploadRequest.chunkSize;
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "executeInternal: end");
        return response;
    }

    public void setAnalyticsData(String analyticsData) {
        this.analyticsData = analyticsData;
    }

    /**
     * Устанавливает поток исходных данных
     *
     * @param stream - поток источник данных
     * @param size   - размер данных в байтах
     * @param sha1   - хэш сумма данных
     * @param offset - начало загрузки файла
     */
    public void setSource(InputStream stream, long size, byte[] sha1, long offset) {
        // Only stores the values; they are read when the request runs.
        this.size = size;
        this.stream = stream;
        this.sha1 = sha1;
        this.offset = offset;
    }

    public void setCustomUrl(String customUrl) {
        this.customUrl = customUrl;
    }

    /**
     * Filled by the parser with the HTTP status and by executeInternal2 with the values taken from
     * UploadRequest.
     */
    @SuppressWarnings("WeakerAccess")
    public static class UploadFileResponse extends BaseResponse {

        /**
         * Загруженная сумма SHA1
         */
        public byte[] uploadedSha1;
        /**
         * Загруженный объем
         */
        public long uploadedSize;
        /**
         * Отправлено данных в сокет (из контента)
         */
        public long uploadedPutInSocketSize;
    }
}
