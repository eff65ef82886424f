/*
 * Declines a shared-folder invite, identified by folder name, and reports only whether the server
 * accepted the rejection. executeInternal2 encodes command code 126 and the folder name into an
 * in-memory body. It sends that body to the metadata URL with a parser from createParser. The
 * parser reads nothing past the command status: status 0 returns an empty response, status 1
 * raises NoEntryException naming the folder, and any other status or any non-200 reply raises
 * RequestException.
 */
package ru.pelraro.cloud.net.cloudapi.api2.sharedfolders;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.net.BodyRequest;
import ru.pelraro.cloud.net.base.BaseResponseParser;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.cloudapi.api2.TrafficTags;
import ru.pelraro.cloud.net.cloudapi.base.ApiResponseReader;
import ru.pelraro.cloud.net.cloudapi.base.BaseCallbackRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.cloudapi.base.ProgressListenerAdapter;
import ru.pelraro.cloud.net.exceptions.NoEntryException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.DataEncoder;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * A successful reply carries no payload, so the response type adds no fields to BaseResponse.
 */
public class RejectInviteRequest extends BaseCallbackRequest<RejectInviteRequest.RejectInviteResponse>
{
    /* ---------------------------------------------------------------------------------- */
    /* - Response class - */
    /* -------------------------------------------------------- */
    public static class RejectInviteResponse extends BaseResponse {
    }

    /* ---------------------------------------------------------------------------------- */
    /* - Variables - */
    /* -------------------------------------------------------- */
    private final String folderName;

    /* ---------------------------------------------------------------------------------- */
    /* - Implementation - */
    /* -------------------------------------------------------- */
    public RejectInviteRequest(final String folderName, final UserAgentProvider userAgentProvider)
    {
        super(userAgentProvider);
        // The name is used twice: as the only parameter in the body and in the NoEntryException
        // message.
        this.folderName = folderName;
    }

    @Override
    protected RejectInviteResponse executeInternal2(CancelInterface cancellation) throws Exception {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "executeInternal start");
        final BodyRequest request = new BodyRequest();
        // Headers prepared by the base class are copied before the body is attached.
        request.addHeaders(super.headers);
        final ByteArrayOutputStream streamFile = new ByteArrayOutputStream();
        // The code is written as a 32-bit value, followed by the name as a C string, and nothing
        // else goes into the body.
        final DataEncoder encoder = new DataEncoder(streamFile);
        // code
        encoder.writeU32(126L);
        // name (CString)
        encoder.writeCString(this.folderName);
        // write body to request
        request.setBodyWithType("application/octet-stream", streamFile.toByteArray());
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "executeInternal executeSync...");
        // Sent with the mcc_reject_invite traffic tag; the parsed response, or the parser's
        // exception, is the result.
        return request.execute3(HostUrls.getMetadataUrl(super.userAgentProvider), cancellation, new ProgressListenerAdapter<>(super.responseHandler), this.createParser(), TrafficTags.metadataTag("mcc_reject_invite"));
    }

    /* ---------------------------------------------------------------------------------- */
    /* - Parser for http-response - */
    /* -------------------------------------------------------- */
    protected ResponseParser<RejectInviteResponse> createParser() {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "getParser start");
        return new BaseResponseParser<RejectInviteResponse>() {

            @Override
            public  RejectInviteResponse parse(int httpCode, Map<String, List<String>> headers, InputStream rawStream) throws Exception {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "RejectInviteRequest parser start");
                // Non-200 replies fail before any status is read, so the exception carries status
                // 0.
                if (httpCode != 200) {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "RejectInviteRequest parser invalis status code = " + httpCode);
                    throw new RequestException("RejectInviteRequest:ResponseParserInterface HTTP error code = " + httpCode, httpCode, 0);
                }
                final RejectInviteResponse result = new RejectInviteResponse();
                result.httpStatusCode = httpCode;
                // The reader is built with 126 to match the request and is used only for its
                // status; the parser reads nothing else from the stream.
                final short statusCode = new ApiResponseReader((short) 126, rawStream).statusCode;
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "RejectInviteRequest result code is " + statusCode);
                switch (statusCode) {
                    case 0:
                        CloudLoggerForJ.cLogT(getClass().getName(), () -> "RejectInviteRequest parser CE_SUCCESS");
                        break;
                    // Status 1 raises NoEntryException with the folder name appended directly,
                    // e.g. "Object is not available!!Docs" for folder "Docs".
                    case 1:
                        throw new NoEntryException("Object is not available!!" + RejectInviteRequest.this.folderName);
                    // Every other status, known or not, ends in a RequestException that carries
                    // the HTTP code and the status.
                    default:
                        CloudLoggerForJ.cLogT(getClass().getName(), () -> "RejectInviteRequest parser default");
                        throw new RequestException("RejectInviteRequest to share folder!", httpCode, statusCode);
                }
                // Reached only through status 0; the response then holds just the HTTP code 200.
                return result;
            }
        };
    }
}
