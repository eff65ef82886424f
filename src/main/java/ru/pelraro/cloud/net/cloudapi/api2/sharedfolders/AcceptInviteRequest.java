/*
 * Accepts a shared-folder invite with one binary metadata request and turns the server's reply
 * into a response that holds the mount point's revision. executeInternal2 encodes a command code,
 * the revision, the folder name and the email into an in-memory body. It then hands that body, the
 * cancellation handle and the parser from createParser to BodyRequest.execute3, aimed at the
 * metadata URL. The parser checks the HTTP code first, then reads the command status, and reads
 * one revision from the rest of the stream only when the command succeeded.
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
import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;
import ru.pelraro.cloud.net.cloudapi.base.ApiResponseReader;
import ru.pelraro.cloud.net.cloudapi.base.BaseCallbackRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.cloudapi.base.ProgressListenerAdapter;
import ru.pelraro.cloud.net.exceptions.NoSpaceException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.net.exceptions.UserLimitException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.DataEncoder;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class AcceptInviteRequest extends BaseCallbackRequest<AcceptInviteRequest.AcceptInviteResponse>
{
    /* ---------------------------------------------------------------------------------- */
    /* - Response class - */
    /* -------------------------------------------------------- */
    public static class AcceptInviteResponse extends BaseResponse{
        /**
         * Set only in the success branch of the parser; every other outcome throws, so a response
         * that is returned always carries the revision read from the stream.
         */
        public BaseRevision mountPointRevision;
    }

    /* ---------------------------------------------------------------------------------- */
    /* - Variables - */
    /* -------------------------------------------------------- */
    private final BaseRevision revision;
    /**
     * The name and the email are written after the revision, in that order; the body carries no
     * field tags, so the order of the writes is the format.
     */
    private final String folderName;
    private final String email;

    /* ---------------------------------------------------------------------------------- */
    /* - Implementation - */
    /* -------------------------------------------------------- */
    public AcceptInviteRequest(final BaseRevision revision, final String folderName, final String email, final UserAgentProvider userAgentProvider)
    {
        super(userAgentProvider);
        this.revision = revision;
        this.folderName = folderName;
        this.email = email;
    }

    @Override
    protected AcceptInviteResponse executeInternal2(CancelInterface cancellation) throws Exception {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "executeInternal start");
        final BodyRequest request = new BodyRequest();
        // Headers prepared by the base class are copied onto the new request before the body is
        // attached.
        request.addHeaders(super.headers);
        // The whole body is encoded into memory and only then attached, so encoding must finish
        // before anything is sent.
        final ByteArrayOutputStream streamFile = new ByteArrayOutputStream();
        final DataEncoder encoder = new DataEncoder(streamFile);
        // code
        encoder.writeU32(125L);
        // revision(u64:u64:string:u64:string)
        encoder.writeRevision(this.revision);
        encoder.writeCString(this.folderName);
        encoder.writeCString(this.email);
        // write body to request
        request.setBodyWithType("application/octet-stream", streamFile.toByteArray());
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "executeInternal executeSync...");
        // execute3 gets a parser built for this call, a progress adapter wrapping the base class's
        // response handler, and a traffic tag naming this command; the parsed response is what
        // this method returns.
        return request.execute3(HostUrls.getMetadataUrl(super.userAgentProvider), cancellation, new ProgressListenerAdapter<>(super.responseHandler), this.createParser(), TrafficTags.metadataTag("mcc_accept_invite"));
    }

    /* ---------------------------------------------------------------------------------- */
    /* - Parser for http-response - */
    /* -------------------------------------------------------- */
    protected ResponseParser<AcceptInviteResponse> createParser() {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "getParser start");
        return new BaseResponseParser<AcceptInviteResponse>() {
            @Override
            public AcceptInviteResponse parse(int httpCode, Map<String, List<String>> headers, InputStream rawStream) throws Exception {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "AcceptInviteRequestResponse parser start");
                // Any HTTP code other than 200 fails before the body is read; the exception
                // carries status 0 because no command status has been parsed yet.
                if (httpCode != 200) {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "AcceptInviteRequestResponse parser invalid status code = " + httpCode);
                    throw new RequestException("AcceptInviteRequestResponse:ResponseParserInterface HTTP error code = " + httpCode, httpCode, 0);
                }
                final AcceptInviteResponse result = new AcceptInviteResponse();
                result.httpStatusCode = httpCode;
                // The reader is built with 125, the same code that was written into the request,
                // and exposes the server's status for that command.
                final ApiResponseReader stream = new ApiResponseReader((short) 125, rawStream);
                final short statusCode = stream.statusCode;
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "AcceptInviteRequestResponse result code is " + statusCode);
                switch (statusCode) {
                    case 0:
                        CloudLoggerForJ.cLogT(getClass().getName(), () -> "AcceptInviteRequestResponse parser CE_SUCCESS");
                        // This is the only branch that reads past the status.
                        result.mountPointRevision = stream.readRevision();
                        return result;

                    // Status 19 and status 7 get their own exception types, which sets a user
                    // limit and lack of space apart from the generic failure below.
                    case 19:
                        throw new UserLimitException("User Limit exception !");

                    case 7:
                        throw new NoSpaceException();

                    // Any other status, including unknown ones, ends in a RequestException that
                    // holds both the HTTP code (200 at this point) and the command status.
                    default:
                        CloudLoggerForJ.cLogT(getClass().getName(), () -> "AcceptInviteRequestResponse parser default");
                        throw new RequestException("AcceptInviteRequestResponse to share folder!", httpCode, statusCode);
                }
            }
        };
    }
}
