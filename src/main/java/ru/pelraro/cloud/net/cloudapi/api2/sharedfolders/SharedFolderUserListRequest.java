/*
 * Fetches who has access to a shared folder and with which rights. executeInternal2 sends 114 and
 * the folder's TreeID to the metadata host. The parser checks for HTTP 200 and API status 0, then
 * reads two lists. The first maps access ids to rights; the second maps access ids to emails. It
 * joins them by access id into userRightsInfo, keyed by email.
 */
package ru.pelraro.cloud.net.cloudapi.api2.sharedfolders;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.net.BodyRequest;
import ru.pelraro.cloud.net.base.BaseResponseParser;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.cloudapi.api2.TrafficTags;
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

public class SharedFolderUserListRequest extends BaseCallbackRequest<SharedFolderUserListRequest.SharedFolderUserListResponse> {

    /**
     * Pairs the rights found for an access id with that id; rights is a primitive int, so it
     * cannot hold a missing value.
     */
    public static class UserInfo implements Serializable {
        public final int rights;
        public final UInteger64 userId;

        public UserInfo(int rights, UInteger64 userId) {
            this.rights = rights;
            this.userId = userId;
        }
    }

    private final TreeID folderId;

    public static class SharedFolderUserListResponse extends BaseResponse {
        /**
         * Keyed by email; a duplicate email later in the reply replaces the earlier entry.
         */
        public final Map<String, UserInfo> userRightsInfo = new HashMap<>();
    }

    public SharedFolderUserListRequest(TreeID folderId, UserAgentProvider provider) {
        super(provider);
        this.folderId = folderId;
    }


    @Override
    protected SharedFolderUserListResponse executeInternal2(CancelInterface cancelInterface) throws Exception {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "executeInternal start");
        BodyRequest requestObj = new BodyRequest();
        requestObj.addHeaders(headers);

        ByteArrayOutputStream dummy = new ByteArrayOutputStream();
        DataEncoder output = new DataEncoder(dummy);

        // Here the leading number is written with writeU32, and the parser reads the reply with
        // the same 114 as a short.
        output.writeU32(114L);
        output.writeTreeId(folderId);

        requestObj.setBodyWithType("application/octet-stream", dummy.toByteArray());

        CloudLoggerForJ.cLogT(getClass().getName(), () -> "executeInternal executeSync...");

        return requestObj.execute3(HostUrls.getMetadataUrl(userAgentProvider), cancelInterface,
                new ProgressListenerAdapter<>(responseHandler), getParser(), TrafficTags.metadataTag("mcc_umount"));

    }


    /**
     * Each call returns a new parser that reads this request's folderId for its error detail.
     */
    protected ResponseParser<SharedFolderUserListResponse> getParser() {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "getParser start");
        return new BaseResponseParser<SharedFolderUserListResponse>() {
            @Override
            public SharedFolderUserListResponse parse(int httpStatusCode, Map<String, List<String>> headers,
                                                      InputStream inputSteam) throws Exception {

                CloudLoggerForJ.cLogT(getClass().getName(), () -> "InviteRequest parser start");

                // A non-200 status fails with API code 0 before the body is read.
                if (httpStatusCode != 200) {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "SharedFolderUserListRequest parser invalis status code = " + httpStatusCode);
                    throw new RequestException("SharedFolderUserListRequest:ResponseParserInterface HTTP error code = " + httpStatusCode, httpStatusCode, 0);
                }

                SharedFolderUserListResponse umount_res = new SharedFolderUserListResponse();
                umount_res.httpStatusCode = httpStatusCode;

                ApiResponseReader input = new ApiResponseReader((short) 114, inputSteam);
                short apiErrorCode = input.statusCode;
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "SharedFolderUserListRequest result code is " + apiErrorCode);

                if (apiErrorCode != 0) {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "SharedFolderUserListRequest parser default");
                    throw new RequestException("SharedFolderUserListRequest to share folder!", httpStatusCode, apiErrorCode, folderId.toString());
                } else {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "SharedFolderUserListRequest parser CE_SUCCESS");
                }


                // Size of the first list. Each entry is a var-length 64-bit access id followed by
                // a var-length 32-bit rights value.
                long count = input.readVarUInt32();

                // access id -> rights
                Map<UInteger64, Integer> accessIdMap = new HashMap<>();
                for (long  i=0; i < count; i++) {
                    UInteger64 accessId = input.readVarUInt64();
                    // The cast keeps the low 32 bits of the long, so a read value of 4294967295
                    // becomes -1.
                    Integer rights = (int) input.readVarUInt32();
                    // If an access id repeats in this list, the last rights value read for it
                    // wins.
                    accessIdMap.put(accessId, rights);
                }

                // The second list must come after the first, because its entries look up rights in
                // accessIdMap.
                long userAccesscount = input.readVarUInt32();
                for (long  i=0; i < userAccesscount; i++) {
                    UInteger64 accessId = input.readVarUInt64();
                    String email = input.readString();
                    // If an access id here was absent from the first list, get returns null, and
                    // unboxing it into UserInfo's int parameter throws NullPointerException.
                    Integer rights = accessIdMap.get(accessId);
                    umount_res.userRightsInfo.put(email, new UserInfo(rights, accessId));
                }


                return umount_res;

            }
        };
    }

}
