/*
 * Changes one user's rights on a shared folder through the metadata host. executeInternal2 writes
 * 112, the rights value, the user id and the folder's TreeID into a byte buffer and posts it as an
 * octet-stream body. The parser from getParser first rejects any HTTP status other than 200. It
 * then reads the API status through ApiResponseReader keyed by 112 and throws RequestException on
 * a nonzero code. A response object is therefore returned only on HTTP 200 with API status 0.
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

public class SharedFolderChangeUserRightsRequest extends BaseCallbackRequest<SharedFolderChangeUserRightsRequest.SharedFolderChangeUserRightsResponce> {

    /**
     * Sent through writeU8 and also included in the parser's failure detail.
     */
    private final int       rights;
    private final UInteger64 userId;
    private final TreeID    folderId;


    /**
     * Holds nothing beyond BaseResponse; the parser sets only httpStatusCode. Because it is a
     * non-static inner class, each instance needs an enclosing request, which the anonymous parser
     * inside getParser supplies implicitly.
     */
    public class SharedFolderChangeUserRightsResponce extends BaseResponse
    {
    }

    public SharedFolderChangeUserRightsRequest(int rights, UInteger64 userId, TreeID folderId,
                                               UserAgentProvider provider) {
        super(provider);
        this.rights = rights;
        this.userId = userId;
        this.folderId = folderId;
    }


    @Override
    protected SharedFolderChangeUserRightsResponce executeInternal2(CancelInterface cancelInterface) throws Exception {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "executeInternal start");
        BodyRequest requestObj = new BodyRequest();
        requestObj.addHeaders(headers);

        ByteArrayOutputStream dummy = new ByteArrayOutputStream();
        DataEncoder output = new DataEncoder(dummy);

        // Body layout is 112, rights, user id, folder id in that order; the parser passes the same
        // 112 as a short when reading the reply.
        output.writeU16(112);
        output.writeU8(rights);
        output.writeUInteger64(userId);
        output.writeTreeId(folderId);

        requestObj.setBodyWithType("application/octet-stream", dummy.toByteArray());

        CloudLoggerForJ.cLogT(getClass().getName(), () -> "executeInternal executeSync...");
        return requestObj.execute3(HostUrls.getMetadataUrl(userAgentProvider), cancelInterface,
                new ProgressListenerAdapter<>(responseHandler), getParser(), TrafficTags.metadataTag("mcc_acl_ctl"));
    }


    /**
     * Builds a new parser on each call; the parser captures this request, so its error detail
     * reports this request's own rights, userId and folderId.
     */
    protected ResponseParser<SharedFolderChangeUserRightsResponce> getParser() {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "getParser start");
        return new BaseResponseParser<SharedFolderChangeUserRightsResponce>() {
            @Override
            public SharedFolderChangeUserRightsResponce parse(int httpStatusCode, Map<String, List<String>> headers,
                                                              InputStream inputSteam) throws Exception {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "SharedFolderChangeUserRightsRequest parser start");

                // A non-200 reply fails here with API code 0, before any body bytes are read.
                if (httpStatusCode != 200) {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "SharedFolderChangeUserRightsRequest parser invalis status code = " + httpStatusCode);
                    throw new RequestException("SharedFolderChangeUserRightsRequest:ResponseParserInterface HTTP error code = " + httpStatusCode, httpStatusCode, 0);
                }

                SharedFolderChangeUserRightsResponce add_fold_res = new SharedFolderChangeUserRightsResponce();
                add_fold_res.httpStatusCode = httpStatusCode;

                // The status is the only thing read from the reply body; parse consumes nothing
                // after it.
                ApiResponseReader input = new ApiResponseReader((short) 112, inputSteam);
                short apiErrorCode = input.statusCode;
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "SharedFolderChangeUserRightsRequest result code is " + apiErrorCode);

                if (apiErrorCode != 0) {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "SharedFolderChangeUserRightsRequest parser default");
                    // The detail string joins the three request fields with single spaces, in the
                    // order rights, userId, folderId.
                    throw new RequestException("Impossible to chage rights ", httpStatusCode, apiErrorCode, rights + " " + userId + " " + folderId);
                } else {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "SharedFolderChangeUserRightsRequest parser CE_SUCCESS");
                }

                return add_fold_res;
            }
        };
    }

}
