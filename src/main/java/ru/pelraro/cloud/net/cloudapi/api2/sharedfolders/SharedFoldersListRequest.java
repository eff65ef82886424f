/*
 * Lists the shared folders visible to the user from the metadata host. executeInternal2 sends a
 * body holding only the number 121, written by writeU16. The parser requires HTTP 200 and API
 * status 0. It then reads a count followed by that many entries of TreeID, path and size. Each
 * entry becomes a SHARED CloudFolder stored under the lowercased path.
 */
package ru.pelraro.cloud.net.cloudapi.api2.sharedfolders;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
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

public class SharedFoldersListRequest extends BaseCallbackRequest<SharedFoldersListRequest.SharedFoldersListResponse> {

    public static class SharedFoldersListResponse extends BaseResponse {
        /**
         * Keyed by path.toLowerCase(), which uses the default locale. Paths that differ only by
         * case share one key, and the later entry replaces the earlier one.
         */
        public Map<String, CloudFolder> sharedFolders = new HashMap<>();
    }

    public SharedFoldersListRequest(UserAgentProvider provider) {
        super(provider);
    }


    @Override
    protected SharedFoldersListResponse executeInternal2(CancelInterface cancelInterface) throws Exception {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "executeInternal start");
        BodyRequest requestObj = new BodyRequest();
        requestObj.addHeaders(headers);

        ByteArrayOutputStream dummy = new ByteArrayOutputStream();
        DataEncoder output = new DataEncoder(dummy);

        // No other field follows; this request carries no folder id or revision.
        output.writeU16(121);

        requestObj.setBodyWithType("application/octet-stream", dummy.toByteArray());

        CloudLoggerForJ.cLogT(getClass().getName(), () -> "executeInternal executeSync...");

        return requestObj.execute3(HostUrls.getMetadataUrl(userAgentProvider), cancelInterface,
                new ProgressListenerAdapter<>(responseHandler), getParser(), TrafficTags.metadataTag("mcc_list_exports"));

    }


    protected ResponseParser<SharedFoldersListResponse> getParser() {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "getParser start");
        return new BaseResponseParser<SharedFoldersListResponse>() {
            @Override
            public SharedFoldersListResponse parse(int httpStatusCode, Map<String, List<String>> headers, InputStream inputSteam) throws Exception {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "SharedFoldersListRequest parser start");

                // A non-200 status fails with API code 0 before the body is read.
                if (httpStatusCode != 200) {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "SharedFoldersListRequest parser invalis status code = " + httpStatusCode);
                    throw new RequestException("SharedFoldersListRequest:ResponseParserInterface HTTP error code = " + httpStatusCode, httpStatusCode, 0);
                }

                SharedFoldersListResponse list_res = new SharedFoldersListResponse();
                list_res.httpStatusCode = httpStatusCode;

                // The reader is keyed by 121, the same number written into the request body.
                ApiResponseReader input = new ApiResponseReader((short) 121, inputSteam);
                short apiErrorCode = input.statusCode;
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "SharedFoldersListRequest result code is " + apiErrorCode);

                // The exception carries no request detail, since this request has no per-folder
                // fields to report.
                if (apiErrorCode != 0) {
                    throw new RequestException("SharedFoldersListRequest: Cannot receive shared folders list", httpStatusCode, apiErrorCode);
                }

                // With a count of 0 the loop does not run, and the returned map stays empty but
                // non-null.
                long count = input.readVarUInt32();
                for (long i=0; i < count; i++) {
                    // Each entry is read in a fixed order, tree id then path then size; reading
                    // them in another order would misalign every field that follows.
                    TreeID treeId = input.readTreeId();
                    String fileName = input.readString();
                    UInteger64 size = input.readVarUInt64();
                    // The display name comes from getNameFromPath on the full path. The full path,
                    // the TreeID and the size are stored as well, with the type fixed to SHARED
                    // and the remaining fields left null or 0.
                    CloudFolder cf = new CloudFolder(0, CloudFileSystemObject.getNameFromPath(fileName), fileName, null, null,
                            CloudFolder.CloudFolderType.SHARED, treeId, null, null, null, null, size);
                    list_res.sharedFolders.put(fileName.toLowerCase(), cf);
                }

                return list_res;
            }
        };
    }

}
