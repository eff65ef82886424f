/*
 * Changes the permissions of one file on the metadata service through a binary request.
 * executeInternal2 writes the value 0x00a2, an MPR_NONE revision, the path, the file id and the
 * chosen flag into an octet-stream body. The parser reads the reply keyed by the same value and
 * returns the new revision or throws. A 0x00fe reply becomes a VersionConflictException carrying
 * the revision read from the reply, and other failures become a RequestException.
 */
package ru.pelraro.cloud.net.cloudapi;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.net.BodyRequest;
import ru.pelraro.cloud.net.base.BaseResponseParser;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.cloudapi.api2.TrafficTags;
import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;
import ru.pelraro.cloud.net.cloudapi.api2.revision.MPR_NONE;
import ru.pelraro.cloud.net.cloudapi.base.ApiResponseReader;
import ru.pelraro.cloud.net.cloudapi.base.BaseCallbackRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.cloudapi.base.ProgressListenerAdapter;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.net.exceptions.VersionConflictException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.DataEncoder;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class ChmodRequest extends BaseCallbackRequest<ChmodRequest.ChmodResponse> {

    /**
     * One mode is sent per request, and its value is written into the body as an unsigned 32-bit
     * field.
     */
    public enum REQUEST_FLAGS {
        QF_CHMOD_REPLACE(0), // replace permissions
        QF_CHMOD_SET(1),     // set permissions
        QF_CHMOD_UNSET(2);   // unset permissions

        private long flag;

        REQUEST_FLAGS(long f) {
            flag = f;
        }

        static long toLong(REQUEST_FLAGS flags) {
            return flags.flag;
        }
    }

    private final long fileId;

    private final String path;

    /**
     * Holds the numeric value of the chosen REQUEST_FLAGS, 0 to 2, not the enum itself.
     */
    private final long flags;

    public ChmodRequest(
            long fileId,
            REQUEST_FLAGS flags,
            String path,
            UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
        this.fileId = fileId;
        this.path = path;
        this.flags = REQUEST_FLAGS.toLong(flags);
    }


    protected ResponseParser<ChmodResponse> createResponseParser() {
        return new BaseResponseParser<ChmodResponse>() {
            @Override
            public ChmodResponse parse(int httpStatusCode, Map<String, List<String>> headers, InputStream stream) throws Exception {
                // Only HTTP 200 carries a reply to decode. Any other status throws with API code
                // 0.
                if (httpStatusCode == 200) {
                    ChmodResponse chmodResponse = new ChmodResponse();
                    //Прочитаем данные из ответа
                    ApiResponseReader responseReader = new ApiResponseReader((short) 0x00a2, stream);

                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "ChmodRequest result code is " + responseReader.statusCode);

                    // 0 means success. For 0x00fe the revision in the reply is read and put into
                    // the exception before it is thrown. Any other value becomes the
                    // RequestException code.
                    if (responseReader.statusCode != 0x0000) {
                        if (responseReader.statusCode == 0x00fe) {
                            VersionConflictException exc = new VersionConflictException("Restore file conflict",
                                    responseReader.readRevision());
                            throw exc;
                        } else {
                            throw new RequestException("Chmod request error!", httpStatusCode, responseReader.statusCode);
                        }
                    }
                    //если успешно - читаем ревизию
                    chmodResponse.revision = responseReader.readRevision();

                    return chmodResponse;
                } else {
                    throw new RequestException("ChmodRequest:ResponseParserInterface HTTP error code = " + httpStatusCode, httpStatusCode, 0);
                }
            }
        };
    }

    @Override
    protected ChmodResponse executeInternal2(CancelInterface cancel) throws Exception {
        BodyRequest httpRequest = new BodyRequest();

        httpRequest.addHeaders(headers);

        ByteArrayOutputStream co = new ByteArrayOutputStream();
        DataEncoder e = new DataEncoder(co);
        // The field order must match what the server decodes: value, revision, path as a C string,
        // file id, flags.
        e.writeU16(0x00a2); //приводим к unsigned short
        e.writeRevision(new MPR_NONE());
        {
            e.writeCString(path);
        }
        e.writeU32(fileId);
        e.writeU32(flags);

        httpRequest.setBodyWithType("application/octet-stream", co.toByteArray());

        // Transfer progress reaches the request's callback through the adapter.
        return httpRequest.execute3(
                HostUrls.getMetadataUrl(userAgentProvider),
                cancel,
                new ProgressListenerAdapter<>(responseHandler),
                createResponseParser(),
                TrafficTags.metadataTag("mcc_chmod"));
    }

    public static class ChmodResponse extends BaseResponse {
        public BaseRevision revision;
    }
}
