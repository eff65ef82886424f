/*
 * Sends an invite to share a folder with an email address and returns the folder's new revision
 * together with a token from the server. executeInternal2 encodes command 124, the folder
 * revision, its name, the invited email, a note and a numeric access-rights code into an in-memory
 * body. It sends that body to the metadata URL with a parser from createParser. The parser turns
 * success into an InviteResponse and maps certain command statuses to separate exceptions, most of
 * which add the folder name to their message.
 */
package ru.pelraro.cloud.net.cloudapi.api2.sharedfolders;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.InvalidParameterException;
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
import ru.pelraro.cloud.net.exceptions.ExportLimitException;
import ru.pelraro.cloud.net.exceptions.NoEntryException;
import ru.pelraro.cloud.net.exceptions.OutgoingInviteLimitException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.net.exceptions.UserLimitException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.DataEncoder;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class InviteRequest extends BaseCallbackRequest<InviteRequest.InviteResponse>
{
    /* ---------------------------------------------------------------------------------- */
    /* - Response class - */
    /* -------------------------------------------------------- */
    public static class InviteResponse extends BaseResponse {
        /**
         * The revision returned by the server on success; it is read before the token.
         */
        public BaseRevision revision;
        /**
         * Copied from the request, not read from the reply.
         */
        public String email;
        /**
         * Read as a string straight after the revision.
         */
        public String token;
    }

    /* ---------------------------------------------------------------------------------- */
    /* - Options - */
    /* -------------------------------------------------------- */
    public enum AccessRights
    {
        READ_ONLY,
        READ_WRITE;

        /**
         * Maps each constant to the value written as u32: READ_ONLY gives 1 and READ_WRITE gives
         * 2. A constant added without a case here would reach the default branch and throw
         * InvalidParameterException while the body is being encoded.
         */
        public int getCode()
        {
            switch (this)
            {
                case READ_ONLY: return 1;
                case READ_WRITE: return 2;
                default:
                    throw new InvalidParameterException("Unsupported value"+ this);
            }
        }
    }
    /* ---------------------------------------------------------------------------------- */
    /* - Variables - */
    /* -------------------------------------------------------- */
    private final BaseRevision revision;
    private final String folderName;
    private final String email;
    /**
     * Free-text note, written as its own C string between the email and the access-rights code.
     */
    private final String note;
    /**
     * Turned into its numeric code only when the body is encoded inside executeInternal2.
     */
    private final AccessRights accessRights;

    /* ---------------------------------------------------------------------------------- */
    /* - Implementation - */
    /* -------------------------------------------------------- */
    public InviteRequest(final BaseRevision revision, final String folderName, final String email, final String note, final AccessRights accessRights, final UserAgentProvider userAgentProvider)
    {
        super(userAgentProvider);
        this.revision = revision;
        this.folderName = folderName;
        this.email = email;
        this.note = note;
        this.accessRights = accessRights;
    }

    @Override
    protected InviteResponse executeInternal2(CancelInterface cancellation) throws Exception {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "executeInternal start");
        final BodyRequest request = new BodyRequest();
        // Headers prepared by the base class are copied before the body is built and attached.
        request.addHeaders(super.headers);
        final ByteArrayOutputStream streamFile = new ByteArrayOutputStream();
        // The fields are written back to back with no tags, so the order below is the wire layout.
        final DataEncoder encoder = new DataEncoder(streamFile);
        // code (u16)
        encoder.writeU16(124);
        // revision(u64:u64:string:u64:string)
        encoder.writeRevision(this.revision);
        // name (CString)
        encoder.writeCString(this.folderName);
        // invited email (CString)
        encoder.writeCString(this.email);
        // special note (CString)
        encoder.writeCString(this.note);
        // access rights (u32)
        encoder.writeU32(this.accessRights.getCode());
        // write body to request
        request.setBodyWithType("application/octet-stream", streamFile.toByteArray());
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "executeInternal executeSync...");
        // Sends the encoded body with a parser built for this call and the mcc_invite traffic tag;
        // the parsed InviteResponse, or the parser's exception, is the result.
        return request.execute3(HostUrls.getMetadataUrl(super.userAgentProvider), cancellation, new ProgressListenerAdapter<>(super.responseHandler), this.createParser(), TrafficTags.metadataTag("mcc_invite"));
    }

    /* ---------------------------------------------------------------------------------- */
    /* - Parser for http-response - */
    /* -------------------------------------------------------- */
    protected ResponseParser<InviteResponse> createParser() {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "getParser start");
        return new BaseResponseParser<InviteResponse>() {

            @Override
            public  InviteResponse parse(int httpCode, Map<String, List<String>> headers, InputStream rawStream) throws Exception {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "InviteRequest parser start");
                // Non-200 replies fail before any status is read, so the exception carries status
                // 0.
                if (httpCode != 200) {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "InviteRequest parser invalid status code = " + httpCode);
                    throw new RequestException("InviteRequest:ResponseParserInterface HTTP error code = " + httpCode, httpCode, 0);
                }
                final InviteResponse result = new InviteResponse();
                result.httpStatusCode = httpCode;
                // The reader is built with 124, matching the code written into the request.
                final ApiResponseReader stream = new ApiResponseReader((short) 124, rawStream);
                final short statusCode = stream.statusCode;
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "DeleteFileRequest result code is " + statusCode);
                switch (statusCode) {
                    case 0:
                        CloudLoggerForJ.cLogT(getClass().getName(), () -> "InviteRequest parser CE_SUCCESS");
                        // In the success payload the revision comes first and the token second;
                        // reading them in the other order would misread the bytes.
                        result.revision = stream.readRevision();
                        CloudLoggerForJ.cLogT(getClass().getName(), () -> "InviteRequest storage revision is is " + result.revision);
                        // Taken from the enclosing request, so the response echoes the address
                        // that was invited.
                        result.email = InviteRequest.this.email;
                        result.token = stream.readString();
                        break;
                    // Statuses 1, 15, 19 and 20 each have their own exception type, and each
                    // message appends the folder name directly: folder "Docs" with status 15 gives
                    // "Export limit exceptionDocs".
                    case 1:
                        throw new NoEntryException("Object is not available!!" + InviteRequest.this.folderName);
                    case 15:
                        throw new ExportLimitException("Export limit exception" + InviteRequest.this.folderName);
                    case 19:
                        throw new UserLimitException("User limit exception" + InviteRequest.this.folderName);
                    case 20:
                        throw new OutgoingInviteLimitException("Invite limit exception" + InviteRequest.this.folderName);
                    // Unknown statuses use the four-argument RequestException, which also carries
                    // the folder name next to the HTTP code and the status.
                    default:
                        CloudLoggerForJ.cLogT(getClass().getName(), () -> "InviteRequest parser default");
                        throw new RequestException("Impossible to share folder!", httpCode, statusCode, InviteRequest.this.folderName);
                }
                return result;
            }
        };
    }
}
