/*
 * Supplies a shared response model and parser for commands whose reply is a list of folder
 * invites. The subclass passes the command code through the constructor, and the same code is used
 * again when reading the reply. createParser rejects non-200 replies and reads the status for that
 * code. On success it reads a count and then that many fixed-layout invite records into
 * BaseInviteRequestResponse.invites.
 */
package ru.pelraro.cloud.net.cloudapi.api2.sharedfolders;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.net.base.BaseResponseParser;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.cloudapi.api2.revision.TreeID;
import ru.pelraro.cloud.net.cloudapi.base.ApiResponseReader;
import ru.pelraro.cloud.net.cloudapi.base.BaseCallbackRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.utils.UInteger64;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public abstract class BaseInviteRequest extends BaseCallbackRequest<BaseInviteRequest.BaseInviteRequestResponse>
{
    /**
     * One decoded invite record; its fields are filled in the exact order they appear in the
     * reply.
     */
    public static class InviteEntry {
        public String inviteId;
        public UInteger64 folderId;
        public String ownerName;
        public String ownerEmail;
        public String inviteFolderName;
        /**
         * Read as a variable-length unsigned number and narrowed to long.
         */
        public long accessRights;
        public TreeID revision;
        public String token;
        public UInteger64 mountId;
        /**
         * True for status 'N' and false for 'A'; any other status aborts the whole parse.
         */
        public boolean pending;
    }
    /* ---------------------------------------------------------------------------------- */
    /* - Response class - */
    /* -------------------------------------------------------- */
    public static class BaseInviteRequestResponse extends BaseResponse {
        /**
         * Final and created empty, so a reply with a count of 0 yields an empty list, not null.
         */
        public final List<InviteEntry> invites = new ArrayList<>();
    }

    /* ---------------------------------------------------------------------------------- */
    /* - Implementation - */
    /* -------------------------------------------------------- */
    public BaseInviteRequest(final short requestCode, final UserAgentProvider userAgentProvider)
    {
        super(userAgentProvider);
        this.requestCode = requestCode;
    }

    /**
     * Set once in the constructor and read by the parser through the enclosing instance, so the
     * reply is read against the same code the subclass sends.
     */
    private short requestCode;

    /* ---------------------------------------------------------------------------------- */
    /* - Parser for http-response - */
    /* -------------------------------------------------------- */
    protected ResponseParser<BaseInviteRequestResponse> createParser() {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "getParser start");
        return new BaseResponseParser<BaseInviteRequestResponse>() {

            @Override
            public  BaseInviteRequestResponse parse(int httpCode, Map<String, List<String>> headers, InputStream rawStream) throws Exception {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "InviteRequest parser start");
                if (httpCode != 200) {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "BaseInviteRequest parser invalis status code = " + httpCode);
                    throw new RequestException("BaseInviteRequest:ResponseParserInterface HTTP error code = " + httpCode, httpCode, 0);
                }
                final BaseInviteRequestResponse result = new BaseInviteRequestResponse();
                result.httpStatusCode = httpCode;
                final ApiResponseReader stream = new ApiResponseReader(BaseInviteRequest.this.requestCode, rawStream);
                final short statusCode = stream.statusCode;
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "BaseInviteRequest result code is " + statusCode);
                switch (statusCode) {
                    case 0:
                        CloudLoggerForJ.cLogT(getClass().getName(), () -> "BaseInviteRequest parser CE_SUCCESS");
                        // The count is a variable-length unsigned value, and each pass consumes
                        // exactly one record; a field read out of order would misalign every
                        // record after it.
                        final long listSize = stream.readVarUInt64().longValue();
                        for(long i = 0; i < listSize; i++)
                        {
                            final InviteEntry entry = new InviteEntry();
                            entry.inviteId = stream.readString();
                            entry.folderId = stream.readUInt64();
                            entry.ownerName = stream.readString();
                            entry.ownerEmail = stream.readString();
                            entry.inviteFolderName  = stream.readString();
                            entry.accessRights = stream.readVarUInt64().longValue();
                            entry.revision = stream.readTreeId();
                            entry.token = stream.readString();
                            entry.mountId = stream.readUInt64();
                            // The status arrives as a number and is compared with character
                            // constants: 78 equals 'N' and marks the invite pending, while 65
                            // equals 'A' and leaves pending false.
                            final long status  = stream.readVarUInt64().longValue();
                            entry.pending = false;
                            // only 'N' and 'A' are known statuses
                            if(status == 'N')
                                entry.pending = true;
                            else if(status != 'A')
                                throw new RequestException("BaseInviteRequest unsupported status!" + status, httpCode, statusCode);
                            // An entry is added only after its status passes the check; if a later
                            // record has a bad status, the exception replaces the whole response
                            // and no partial list is returned.
                            result.invites.add(entry);
                        }
                        break;
                    // Any nonzero command status fails the parse, whatever its value.
                    default:
                        CloudLoggerForJ.cLogT(getClass().getName(), () -> "BaseInviteRequest parser default");
                        throw new RequestException("BaseInviteRequest to share folder!", httpCode, statusCode);
                }
                return result;
            }
        };
    }
}
