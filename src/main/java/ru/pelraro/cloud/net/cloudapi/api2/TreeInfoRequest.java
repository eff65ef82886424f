/*
 * Asks the metadata host for information about one tree identified by a TreeID. It returns the
 * owner's uid, the folder size, the caller's rights on the folder and the owner's email. The body
 * is command code 122, the tree id, then a zero 32-bit word. The parser rejects a non-200 status
 * and any nonzero result code, then reads the fields in a fixed order that must match the reply
 * layout.
 */
package ru.pelraro.cloud.net.cloudapi.api2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.net.BodyRequest;
import ru.pelraro.cloud.net.base.BaseResponseParser;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.cloudapi.api2.revision.TreeID;
import ru.pelraro.cloud.net.cloudapi.base.ApiResponseReader;
import ru.pelraro.cloud.net.cloudapi.base.BaseCallbackRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.cloudapi.base.ProgressListenerAdapter;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.DataEncoder;
import ru.pelraro.cloud.utils.UInteger64;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class TreeInfoRequest extends BaseCallbackRequest<TreeInfoRequest.TreeInfoResponse> {

    /**
     * Set once in the constructor and written into the body on each execution.
     */
    private final TreeID treeId;

    public TreeInfoRequest(TreeID treeId, UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
        this.treeId = treeId;
    }

    @Override
    protected TreeInfoResponse executeInternal2(CancelInterface cancelInterface) throws Exception {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "executeInternal start");
        BodyRequest bodyRequest = new BodyRequest();
        bodyRequest.addHeaders(headers);

        final ByteArrayOutputStream bodyEncoder = new ByteArrayOutputStream();
        DataEncoder writer = new DataEncoder(bodyEncoder);
        // The body layout is command code, tree id, then a fixed zero 32-bit word; the parser's
        // reader uses the same code, 122.
        writer.writeU16(122);
        writer.writeTreeId(treeId);
        writer.writeU32(0);
        bodyRequest.setBodyWithType("application/octet-stream", bodyEncoder.toByteArray());
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "executeInternal executeSync...");
        return bodyRequest.execute3(HostUrls.getMetadataUrl(userAgentProvider),
                cancelInterface,
                new ProgressListenerAdapter<>(responseHandler),
                createParser(),
                TrafficTags.metadataTag("mcc_tree_info"));
    }

    protected ResponseParser<TreeInfoResponse> createParser() {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "getParser start");
        return new BaseResponseParser<TreeInfoResponse>() {
            @Override
            public TreeInfoResponse parse(final int httpStatusCode, Map<String, List<String>> headers, InputStream inputStream) throws Exception {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "FileStatRequest parser start");
                if (httpStatusCode != 200) {
                    CloudLoggerForJ.cLogT(getClass().getName(),
                            () -> "FileStatRequest parser invalid status code = " + httpStatusCode);
                    throw new RequestException("FileStatRequest:ResponseParserInterface HTTP error code = " + httpStatusCode, httpStatusCode, 0);
                }

                TreeInfoResponse info = new TreeInfoResponse();
                info.httpStatusCode = httpStatusCode;

                // The reader is built with the command code the request sent.
                ApiResponseReader rdr = new ApiResponseReader((short) 122, inputStream);
                short resultCode = rdr.statusCode;
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "TreeInfoRequest result code is " + (int) resultCode);
                // A nonzero result code is thrown with both the HTTP code and the result code, so
                // callers can tell a server-side refusal apart from an HTTP failure.
                if (resultCode != 0) {
                    throw new RequestException("Cannot receive TreeInfo", httpStatusCode, resultCode);
                }
                // The fields are read in order from the same stream; reading them in a different
                // order would shift every later field.
                info.ownerUid = rdr.readVarUInt64();
                info.folderSize = rdr.readVarUInt64();
                // The rights come as a 32-bit variable-length mask and are narrowed to int before
                // FolderRights.fromMask decodes them.
                info.myRights = CloudFolder.FolderRights.fromMask((int) rdr.readVarUInt32());
                // These two reads still have to run so that the stream moves past them and
                // ownerEmail is read from the right place.
                rdr.readVarUInt32(); // not used
                rdr.readVarUInt64(); // not used
                info.ownerEmail = rdr.readString();

                return info;
            }
        };
    }

    /**
     * Filled only when the result code is zero; folderSize and ownerUid are unsigned 64-bit
     * values.
     */
    public static class TreeInfoResponse extends BaseResponse {
        public UInteger64 folderSize;
        public CloudFolder.FolderRights myRights;
        public UInteger64 ownerUid;
        public String ownerEmail;
    }

}
