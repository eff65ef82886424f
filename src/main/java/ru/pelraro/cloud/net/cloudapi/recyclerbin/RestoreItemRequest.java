/*
 * Restores one recycle-bin item under a given name and reports the resulting revision.
 * executeInternal2 encodes the 0x9e request and posts it to the metadata host. The body holds a
 * default TreeID, the item id, an MPR_NONE revision, the name and an auto-rename flag. The parser
 * maps selected non-zero result codes to specific exceptions. On success it reads the new revision
 * and, when auto-rename is on, a string into autoRenameName.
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
import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;
import ru.pelraro.cloud.net.cloudapi.api2.revision.MPR_NONE;
import ru.pelraro.cloud.net.cloudapi.api2.revision.TreeID;
import ru.pelraro.cloud.net.cloudapi.api2.TrafficTags;
import ru.pelraro.cloud.net.cloudapi.base.BaseCallbackRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.cloudapi.base.ProgressListenerAdapter;
import ru.pelraro.cloud.net.cloudapi.base.ApiResponseReader;
import ru.pelraro.cloud.net.exceptions.NoSpaceException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.net.exceptions.VeExistsException;
import ru.pelraro.cloud.net.exceptions.VersionConflictException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.DataEncoder;
import ru.pelraro.cloud.utils.UInteger64;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class RestoreItemRequest extends BaseCallbackRequest<RestoreItemRequest.RestoreItemResponse> {

  public static class RestoreItemResponse extends BaseResponse {
    /**
     * Filled on success with the revision read first from the reply payload.
     */
    public BaseRevision revision;

    // for auto rename
    public String autoRenameName;

    public RestoreItemResponse() {

    }
  }

  private final UInteger64 itemId;
  private final String newName;
  private final boolean autoRename;

  /**
   * The constructor always turns auto-rename on, so the body always carries flag 1 and every
   * successful reply is parsed with the extra name string.
   */
  public RestoreItemRequest(UInteger64 itemId, String newName, UserAgentProvider ua) {
    super(ua);

    this.itemId = itemId;
    this.newName = newName;
    this.autoRename = true;
  }

  /**
   * Static accessor called from the anonymous parser, which reaches the enclosing instance through
   * RestoreItemRequest.this.
   */
  static boolean isAutoRename(RestoreItemRequest r) {
    return r.autoRename;
  }

  @Override
  protected RestoreItemResponse executeInternal2(CancelInterface cancelInterface) throws Exception {
    BodyRequest request = new BodyRequest();

    request.addHeaders(headers);

    ByteArrayOutputStream body = new ByteArrayOutputStream();
    {
      DataEncoder e = new DataEncoder(body);
      e.writeU16(0x9e);
      e.writeTreeId(new TreeID());
      e.writeUInteger64(itemId);
      e.writeRevision(new MPR_NONE());
      // newName is written with writeCString, and the flag and a zero 32-bit value follow it.
      e.writeCString(newName);
      // autorename
      e.writeU32(autoRename ? 1L : 0L);
      e.writeU32(0L);
    }
    request.setBodyWithType("application/octet-stream", body.toByteArray());

    return request.execute3(HostUrls.getMetadataUrl(userAgentProvider),
            cancelInterface,
            new ProgressListenerAdapter<>(responseHandler),
            createResponseParser(),
            TrafficTags.metadataTag("mcc_unlink_restore"));
  }

  protected ResponseParser<RestoreItemResponse> createResponseParser() {
    return new BaseResponseParser<RestoreItemResponse>() {
      @Override
      public RestoreItemResponse parse(int httpStatusCode, Map<String, List<String>> responseHeaders, InputStream inputStream) throws Exception {
        if (httpStatusCode != 200) {
          throw new RequestException(
                  "RestoreItemRequest:ResponseParserInterface HTTP error code = " + httpStatusCode,
                  httpStatusCode, 0);
        }

        final RestoreItemResponse restoreItemResponse = new RestoreItemResponse();

        // 0x9e here is the same value written at the start of the request body.
        final ApiResponseReader reader = new ApiResponseReader((short) 0x9e, inputStream);
        final short resultCode = reader.statusCode;
        CloudLoggerForJ.cLogT(getClass().getName(),
            () -> "RestoreItemRequest result code is " + resultCode);

        if (resultCode != 0) {

          // Codes 0x04 and 0x07 raise dedicated exceptions. For 0xfe a revision is read from the
          // reply before throwing, so the conflict exception can carry it. Any other non-zero code
          // becomes a RequestException holding both the HTTP and result codes.
          switch (resultCode) {
            case 0x04:
              throw new VeExistsException("File already exists");
            case 0x07:
              throw new NoSpaceException();
            case 0xfe:
              BaseRevision actualRevision = reader.readRevision();
              throw new VersionConflictException("Restore file conflict", actualRevision);
            default:
              throw new RequestException(
                      "MCC_UNLINK_RESTORE",
                      httpStatusCode, resultCode);
          }

        }

        {
          // The revision is read before the name because the stream holds them in that order. The
          // name is only read when the request's auto-rename flag is set.
          restoreItemResponse.revision = reader.readRevision();
          if (isAutoRename(RestoreItemRequest.this))
            restoreItemResponse.autoRenameName = reader.readString();
        }

        return restoreItemResponse;
      }
    };
  }
}
