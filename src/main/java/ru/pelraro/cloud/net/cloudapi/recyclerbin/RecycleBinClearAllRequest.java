/*
 * Sends one metadata request that empties the recycle bin and checks its outcome. executeInternal2
 * encodes a fixed binary body and posts it to the metadata host with the caller's headers and
 * cancel handle. It hands the reply to the parser from createResponseParser. The parser rejects
 * any HTTP status other than 200, then rejects any non-zero result code, and otherwise returns an
 * empty BaseResponse.
 */
package ru.pelraro.cloud.net.cloudapi.recyclerbin;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.net.BodyRequest;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.base.BaseResponseParser;
import ru.pelraro.cloud.net.cloudapi.api2.TrafficTags;
import ru.pelraro.cloud.net.cloudapi.base.BaseCallbackRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.cloudapi.base.ProgressListenerAdapter;
import ru.pelraro.cloud.net.cloudapi.base.ApiResponseReader;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.DataEncoder;
import ru.pelraro.cloud.utils.UInteger64;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class RecycleBinClearAllRequest extends BaseCallbackRequest<BaseResponse> {

  public RecycleBinClearAllRequest(UserAgentProvider ua) {
    super(ua);
  }

  @Override
  protected BaseResponse executeInternal2(CancelInterface cancelInterface) throws Exception {

    BodyRequest request = new BodyRequest();

    request.addHeaders(headers);


    // The body takes nothing from the caller: the 0xa0 opcode followed by a zero 64-bit value, so
    // every call sends the same bytes.
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    {
      DataEncoder e = new DataEncoder(body);
      e.writeU16(0xa0);
      e.writeUInteger64(new UInteger64(0L));
    }
    request.setBodyWithType("application/octet-stream", body.toByteArray());

    // execute3 joins the URL, cancellation, progress adapter over responseHandler, parser and
    // traffic tag, and the parser's result or exception becomes this method's outcome.
    return request.execute3(HostUrls.getMetadataUrl(userAgentProvider),
            cancelInterface,
            new ProgressListenerAdapter<>(responseHandler),
            createResponseParser(),
            TrafficTags.metadataTag("mcc_empty_recycle"));
  }

  protected ResponseParser<BaseResponse> createResponseParser() {
    return new BaseResponseParser<BaseResponse>() {

      @Override
      public BaseResponse parse(int httpStatusCode, Map<String, List<String>> responseHeaders, InputStream inputStream) throws Exception {

        if (httpStatusCode != 200) {
          throw new RequestException(
                  "RecycleBinClearAllRequest:ResponseParserInterface HTTP error code = " + httpStatusCode,
                  httpStatusCode, 0);
        }

        final BaseResponse response = new BaseResponse();

        // The 0xa0 passed here is the same value written as the request body's first field, and
        // the reader's statusCode is read right after construction.
        final ApiResponseReader reader = new ApiResponseReader((short) 0xa0, inputStream);
        final short resultCode = reader.statusCode;
        CloudLoggerForJ.cLogT(getClass().getName(),
            () -> "RecycleBinClearAllRequest result code is " + resultCode);

        // On success no payload is read, so the response carries only what a new BaseResponse
        // holds.
        if (resultCode != 0) {
          throw new RequestException(
                  "MCC_EMPTY_RECYCLE",
                  httpStatusCode, resultCode);
        }

        return response;
      }
    };
  }
}
