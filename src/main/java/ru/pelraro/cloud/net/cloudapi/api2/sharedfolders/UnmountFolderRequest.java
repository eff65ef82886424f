/*
 * Unmounts a mounted folder through the metadata host. executeInternal2 writes 109, the caller's
 * revision, the normalized folder name and a mode value derived from unmountFlag. The parser
 * requires HTTP 200 and API status 0 under key 109. On success it reads a revision from the reply
 * into UnmountFolderResponse.revision, so the caller receives a revision that can be used for the
 * next request.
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
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.DataEncoder;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class UnmountFolderRequest extends BaseCallbackRequest<UnmountFolderRequest.UnmountFolderResponse> {

    private final BaseRevision revision;
    private final String folderName;
    /**
     * Mapped to the last body field: true sends 1 and false sends 2. No other value can be sent.
     */
    private final boolean unmountFlag;

    public UnmountFolderRequest(BaseRevision revision, String folderName, boolean unmountFlag, UserAgentProvider provider) {
        super(provider);
        this.revision = revision;
        this.folderName = folderName;
        this.unmountFlag = unmountFlag;
    }

    @Override
    protected UnmountFolderResponse executeInternal2(CancelInterface cancelInterface) throws Exception {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "executeInternal start");
        BodyRequest requestObj = new BodyRequest();
        requestObj.addHeaders(headers);

        ByteArrayOutputStream dummy = new ByteArrayOutputStream();
        DataEncoder output = new DataEncoder(dummy);

        // Field order is 109, revision, folder name, mode; the parser uses the same 109 as a
        // short.
        output.writeU32(109L);
        output.writeRevision(revision);
        // Written through writeNormalizedString, so the body may hold a normalized form of
        // folderName rather than the exact input.
        output.writeNormalizedString(folderName);
        output.writeU32(unmountFlag ? 1L : 2L);

        requestObj.setBodyWithType("application/octet-stream", dummy.toByteArray());

        CloudLoggerForJ.cLogT(getClass().getName(), () -> "executeInternal executeSync...");

        return requestObj.execute3(HostUrls.getMetadataUrl(userAgentProvider), cancelInterface,
                new ProgressListenerAdapter<>(responseHandler), getParser(), TrafficTags.metadataTag("mcc_umount"));
    }


    protected ResponseParser<UnmountFolderResponse> getParser() {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "getParser start");
        return new BaseResponseParser<UnmountFolderResponse>() {
            @Override
            public UnmountFolderResponse parse(int httpStatusCode, Map<String, List<String>> headers, InputStream inputSteam) throws Exception {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> " parser start");

                // A non-200 status fails with API code 0, and the revision is not read.
                if (httpStatusCode != 200) {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> " parser invalis status code = " + httpStatusCode);
                    throw new RequestException("UnmountFolderRequestResponse:ResponseParserInterface HTTP error code = " + httpStatusCode, httpStatusCode, 0);
                }

                UnmountFolderResponse unmount_res = new UnmountFolderResponse();
                unmount_res.httpStatusCode = httpStatusCode;

                // Reading the status comes first; the revision that follows is read only if that
                // status is 0.
                ApiResponseReader input = new ApiResponseReader((short) 109, inputSteam);
                short apiErrorCode = input.statusCode;
                CloudLoggerForJ.cLogT(getClass().getName(), () -> " result code is " + apiErrorCode);

                if (apiErrorCode != 0) {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> " parser default");
                    throw new RequestException(" to share folder!", httpStatusCode, apiErrorCode);
                } else {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> " parser CE_SUCCESS");
                }

                // Read only on success, so a returned response always has this field set by the
                // reader; on failure no response is returned.
                unmount_res.revision = input.readRevision();

                return unmount_res;

            }
        };
    }

    /**
     * Returned by the parser; revision is the only field it adds to BaseResponse.
     */
    public static class UnmountFolderResponse extends BaseResponse {
        public BaseRevision revision;
    }

}
