/*
 * Stops sharing a folder through the metadata host. executeInternal2 writes 110, the caller's
 * revision, the normalized folder name and a constant 1. The parser requires HTTP 200 and API
 * status 0, read through ApiResponseReader under key 110. On success it reads a revision from the
 * reply into UnshareFolderResponse.revision.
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

public class UnshareFolderRequest extends BaseCallbackRequest<UnshareFolderRequest.UnshareFolderResponse> {

    private final BaseRevision revision;
    private final String       folderName;

    public static class UnshareFolderResponse extends BaseResponse
    {
        /**
         * Set by the parser only after a zero API status; on any failure the parser throws instead
         * of returning this object.
         */
        public BaseRevision revision;
    }

    public UnshareFolderRequest(BaseRevision revision, String folderName, UserAgentProvider provider) {
        super(provider);
        this.revision = revision;
        this.folderName = folderName;
    }

    @Override
    protected UnshareFolderResponse executeInternal2(CancelInterface cancelInterface) throws Exception {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "executeInternal start");
        BodyRequest requestObj = new BodyRequest();
        requestObj.addHeaders(headers);

        ByteArrayOutputStream dummy = new ByteArrayOutputStream();
        DataEncoder output = new DataEncoder(dummy);

        // Body layout is 110, revision, normalized folder name, then the fixed value 1. Unlike the
        // unmount request, this last field has no caller-controlled alternative.
        output.writeU32(110L);
        output.writeRevision(revision);
        // writeNormalizedString may send a normalized form of folderName rather than the exact
        // string passed to the constructor.
        output.writeNormalizedString(folderName);
        output.writeU32(1L);

        requestObj.setBodyWithType("application/octet-stream", dummy.toByteArray());
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "executeInternal executeSync...");

        return requestObj.execute3(HostUrls.getMetadataUrl(userAgentProvider), cancelInterface,
                new ProgressListenerAdapter<>(responseHandler), getParser(), TrafficTags.metadataTag("mcc_unshare"));

    }

    /**
     * Returns a new anonymous parser on each call; it reads no request fields, so its error
     * message holds only the status codes.
     */
    protected ResponseParser<UnshareFolderResponse> getParser() {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "getParser start");
           return new BaseResponseParser<UnshareFolderResponse>() {
               @Override
               public UnshareFolderResponse parse(int httpStatusCode, Map<String, List<String>> headers, InputStream inputSteam) throws Exception {
                   CloudLoggerForJ.cLogT(getClass().getName(), () -> "UnshareFolderRequest parser start");

                   // Non-200 replies fail with API code 0 before any body bytes are consumed.
                   if (httpStatusCode != 200) {
                       CloudLoggerForJ.cLogT(getClass().getName(), () -> "UnshareFolderRequest parser invalis status code = " + httpStatusCode);
                       throw new RequestException("UnshareFolderRequest:ResponseParserInterface HTTP error code = " + httpStatusCode, httpStatusCode, 0);
                   }

                   UnshareFolderResponse add_fold_res = new UnshareFolderResponse();
                   add_fold_res.httpStatusCode = httpStatusCode;

                   // The status is read from the reply first; the revision is read only if that
                   // status is 0.
                   ApiResponseReader input = new ApiResponseReader((short) 110, inputSteam);

                   short apiErrorCode = input.statusCode;
                   CloudLoggerForJ.cLogT(getClass().getName(), () -> "UnshareFolderRequest result code is " + apiErrorCode);

                   if (apiErrorCode != 0) {
                       CloudLoggerForJ.cLogT(getClass().getName(), () -> "UnshareFolderRequest parser default");
                       throw new RequestException("UnshareFolderRequest to share folder!", httpStatusCode, apiErrorCode);
                   } else {
                       CloudLoggerForJ.cLogT(getClass().getName(), () -> "UnshareFolderRequest parser CE_SUCCESS");
                   }

                   // The revision is the last value read; parse consumes nothing after it.
                   add_fold_res.revision = input.readRevision();

                   return add_fold_res;
               }
           };
    }

}
