/*
 * Asks the metadata host for the account's used and total space. The request body holds only the
 * command code 23. The reply is decoded by a reader built with the same code and holds two
 * variable-length unsigned 64-bit values: used space first, then total. Progress and results go
 * through the base class's response handler, wrapped in a ProgressListenerAdapter.
 */
package ru.pelraro.cloud.net.cloudapi.api2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.net.BodyRequest;
import ru.pelraro.cloud.net.base.BaseResponseParser;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.cloudapi.base.ApiResponseReader;
import ru.pelraro.cloud.net.cloudapi.base.BaseCallbackRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.cloudapi.base.ProgressListenerAdapter;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.DataDecoder;
import ru.pelraro.cloud.utils.DataEncoder;
import ru.pelraro.cloud.utils.UInteger64;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class QuotaRequest extends BaseCallbackRequest<QuotaRequest.QuotaResponse> {

    // When positive, replaces the used space reported by the server
    public static long usedSpaceOverride;

    public QuotaRequest(UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
    }

    @Override
    protected QuotaResponse executeInternal2(CancelInterface cancelInterface) throws Exception {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "QuotaRequest.executeInternal #serverabuse");

        BodyRequest bodyRequest = new BodyRequest();
        bodyRequest.addHeaders(headers);

        final ByteArrayOutputStream bodyEncoder = new ByteArrayOutputStream();
        DataEncoder writer = new DataEncoder(bodyEncoder);
        // This code must match the one passed to ApiResponseReader in the parser below.
        writer.writeU16(23);
        bodyRequest.setBodyWithType("application/octet-stream", bodyEncoder.toByteArray());

        return bodyRequest.execute3(HostUrls.getMetadataUrl(userAgentProvider),
                cancelInterface,
                new ProgressListenerAdapter<>(responseHandler),
                createParser(), TrafficTags.metadataTag("cc_du"));
    }

    protected ResponseParser<QuotaResponse> createParser() {
        return new BaseResponseParser<QuotaResponse>() {
            @Override
            public QuotaResponse parse(int httpStatusCode, Map<String, List<String>> headers, InputStream inputStream) throws Exception {
                if (httpStatusCode != 200) {
                    throw new RequestException("QuotaRequest:ResponseParserInterface HTTP error code = " + httpStatusCode, httpStatusCode, 0);
                }

                // The reader is built with the same command code the request sent.
                DataDecoder reader = new ApiResponseReader((short) 23, inputStream);

                QuotaResponse result = new QuotaResponse();
                // The server's used value is always read, even when the override replaces it, so
                // the stream is positioned correctly before the total is read.
                result.usedSpace = reader.readVarUInt64();
                // With usedSpaceOverride set to 5000, usedSpace becomes 5000 whatever the server
                // sent; zero or a negative value keeps the server value. The field is static, so
                // it applies to every instance.
                if (QuotaRequest.usedSpaceOverride > 0) result.usedSpace = new UInteger64(QuotaRequest.usedSpaceOverride);
                result.totalSpace = reader.readVarUInt64();

                return result;
            }
        };
    }

    /**
     * Both values are unsigned 64-bit, held as UInteger64.
     */
    public static class QuotaResponse extends BaseResponse {
        public UInteger64 usedSpace;
        public UInteger64 totalSpace;
    }
}
