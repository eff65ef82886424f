/*
 * Fetches one page of recycle-bin entries, starting from a given revision and capped at a given
 * count. executeInternal2 encodes the 0x9c request with a default TreeID, the revision and the
 * limit, and posts it to the metadata host. createResponseParser then decodes the reply. The
 * parser reads page header values, then a list of deleted items whose trailing fields depend on
 * item type. It then reads a table mapping user ids to emails and attaches the matching email to
 * each item. nextPageRevision from the reply is exposed on the response.
 */
package ru.pelraro.cloud.net.cloudapi.recyclerbin;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.models.recyclerbin.DeletedItem;
import ru.pelraro.cloud.net.BodyRequest;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.base.BaseResponseParser;
import ru.pelraro.cloud.net.cloudapi.api2.revision.TreeID;
import ru.pelraro.cloud.net.cloudapi.api2.TrafficTags;
import ru.pelraro.cloud.net.cloudapi.base.BaseCallbackRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.cloudapi.base.ProgressListenerAdapter;
import ru.pelraro.cloud.net.cloudapi.base.ApiResponseReader;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.DataEncoder;
import ru.pelraro.cloud.utils.SHA1;
import ru.pelraro.cloud.utils.UInteger64;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class RequestRecyclerListPartRequest extends BaseCallbackRequest<RequestRecyclerListPartRequest.RequestRecyclerListPartResponse> {

  /**
   * Result of one page: deletedItems keeps reply order, and nextPageRevision is filled by the
   * parser from the reply header.
   */
  public static class RequestRecyclerListPartResponse extends BaseResponse {

    public UInteger64 nextPageRevision;

    public final List<DeletedItem> deletedItems = new ArrayList<>();

    public RequestRecyclerListPartResponse() {

    }
  }

  private final UInteger64 revision;
  private final int limit;
  /**
   * Public sentinel built from -1L, available to callers as a revision value.
   */
  public static final UInteger64 NO_REVISION = new UInteger64(-1L);

  public RequestRecyclerListPartRequest(UInteger64 revision,
                                        int limit,
                                        UserAgentProvider ua) {
    super(ua);
    this.revision = revision;
    this.limit = limit;
  }

  @Override
  protected RequestRecyclerListPartResponse executeInternal2(CancelInterface cancelInterface) throws Exception {

    BodyRequest request = new BodyRequest();

    request.addHeaders(headers);


    // Body layout: opcode 0x9c, default TreeID, the requested revision, a zero 64-bit value, the
    // limit as 32 bits, then the constant 1.
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    {
      DataEncoder e = new DataEncoder(body);
      e.writeU16(0x9c);
      e.writeTreeId(new TreeID());
      e.writeUInteger64(revision);
      e.writeUInteger64(new UInteger64(0L));
      e.writeU32(limit);
      e.writeU32(1L);
    }
    request.setBodyBytes(body.toByteArray());
    request.setBodyWithType("application/octet-stream", body.toByteArray());


    return request.execute3(HostUrls.getMetadataUrl(userAgentProvider),
            cancelInterface,
            new ProgressListenerAdapter<>(responseHandler),
            createResponseParser(),
            TrafficTags.metadataTag("mcc_unlink_log"));
  }

  protected ResponseParser<RequestRecyclerListPartResponse> createResponseParser() {
    return new BaseResponseParser<RequestRecyclerListPartResponse>() {

      @Override
      public RequestRecyclerListPartResponse parse(int httpStatusCode, Map<String, List<String>> responseHeaders, InputStream inputStream) throws Exception {

        if (httpStatusCode != 200) {
          throw new RequestException(
                  "RequestRecyclerListPartRequest:ResponseParserInterface HTTP error code = " + httpStatusCode,
                  httpStatusCode, 0);
        }

        // 0x9c here is the same value written at the start of the request body.
        final ApiResponseReader reader = new ApiResponseReader((short) 0x9c, inputStream);
        final short resultCode = reader.statusCode;
        CloudLoggerForJ.cLogT(getClass().getName(),
                () -> "DeleteFileRequest result code is " + resultCode);

        // Any non-zero code aborts before the payload is read, and on success the response also
        // records the HTTP status.
        if (resultCode != 0) {
          throw new RequestException(
                  "MCC_UNLINK_LOG",
                  httpStatusCode, resultCode);
        }

        final RequestRecyclerListPartResponse response = new RequestRecyclerListPartResponse();
        response.httpStatusCode = httpStatusCode;

        // The first two varints are read only to advance the stream, and the third becomes
        // nextPageRevision. Each read consumes bytes, so dropping or reordering any read below
        // would misalign every later field.
        reader.readVarUInt64();
        reader.readVarUInt64();
        response.nextPageRevision = reader.readVarUInt64();

        // Each record starts with a one-byte type code mapped by DeletedItem.Type.fromCode, then a
        // varint that is read and dropped, then two strings passed on as name1 and name2.
        long numRecords = reader.readVarUInt32();
        for (int i = 0; i < numRecords; ++i) {
          int itemTypeInt = reader.readUInt8();
          final DeletedItem.Type type = DeletedItem.Type.fromCode(itemTypeInt);

          reader.readVarUInt64();

          String name1 = reader.readString();
          String name2 = reader.readString();

          long fileTagsMask = reader.readVarUInt32();

          // cloudId stays null unless bit 0x1000 of the tag mask is set, and then 16 raw bytes
          // follow; for example a mask of 0x1001 reads them and 0x0001 does not.
          byte[] cloudId = null;
          if ((fileTagsMask & 0x1000) != 0)
            cloudId = reader.readBytes(16);

          final UInteger64 deleteRevision = reader.readVarUInt64();
          final UInteger64 deleteTime = reader.readVarUInt64();
          final UInteger64 userid = reader.readVarUInt64();
          long platformId = reader.readVarUInt32();
          final UInteger64 size = reader.readVarUInt64();
          // The tail after size depends on type. Directories carry a child count and mtime, files
          // carry a 20-byte SHA1 then an old revision, and any other type carries nothing more.
          // Fields that do not apply are set to -1 or null.
          final SHA1 sha1;
          final long numFolderChildren;
          final UInteger64 oldRevision;
          final long mTime;
          switch (type) {
            case EMPTY_DIR:
            case DIR:
              numFolderChildren = reader.readVarUInt32();
              mTime = reader.readVarUInt32();
              oldRevision = null;
              sha1 = null;
              break;
            case FILE:
              numFolderChildren = -1;
              mTime = -1;
              byte[] sha1data = new byte[20];
              for (int s = 0; s < 20; ++s)
                sha1data[s] = (byte) reader.readUInt8();
              oldRevision = reader.readVarUInt64();
              sha1 = new SHA1(sha1data);
              break;
            default:
              numFolderChildren = -1;
              mTime = -1;
              oldRevision = null;
              sha1 = null;
              break;
          }

          DeletedItem item = new DeletedItem(type,
                  name1,
                  name2,
                  fileTagsMask,
                  deleteRevision,
                  deleteTime,
                  userid,
                  platformId,
                  size,
                  sha1,
                  cloudId,
                  numFolderChildren,
                  mTime,
                  oldRevision);

          response.deletedItems.add(item);
        }

        // A second count introduces a user id to email table keyed by the id's long value, and a
        // repeated id keeps the last email read.
        final Map<Long, String> userIdInfo = new HashMap<>();
        numRecords = reader.readVarUInt32();
        for (int i = 0; i < numRecords; ++i) {
          UInteger64 userid = reader.readVarUInt64();
          String email = reader.readString();
          userIdInfo.put(userid.longValue(), email);
        }

        // Items are rebuilt in the same order. Those whose userId appears in the table are
        // replaced by withKillerEmail's result, and the rest are kept as they are. The final list
        // is then refilled in place.
        final List<DeletedItem> correctedDeletedItems = new ArrayList<>();
        for (DeletedItem deletedItem : response.deletedItems) {
          String killerEmail = userIdInfo.get(deletedItem.userId.longValue());
          if (killerEmail != null) {
            correctedDeletedItems.add(deletedItem.withKillerEmail(killerEmail));
          } else {
            correctedDeletedItems.add(deletedItem);
          }
        }
        response.deletedItems.clear();
        response.deletedItems.addAll(correctedDeletedItems);

        return response;
      }
    };
  }
}
