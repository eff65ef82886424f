/*
 * Builds binary command 103, which registers a file by name, size, modification date and SHA-1
 * with the metadata service, and decodes the service's reply. Setters fill fields in any order,
 * and most return this for chaining. executeInternal2 encodes the fields with DataEncoder in a
 * fixed order, adds an X-Req-Id header and an optional analytics header, and posts the bytes to
 * the metadata URL. The flags in the body come from returnRealName, checkConflicts and withNodeId,
 * and the parser reads optional reply sections by the same three fields, so they must keep their
 * values until the reply is parsed.
 */
package ru.pelraro.cloud.net.cloudapi.api2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.cloud.models.fileid.FileNodeId;
import ru.pelraro.cloud.net.BodyRequest;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.base.BaseResponseParser;
import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;
import ru.pelraro.cloud.net.cloudapi.api2.revision.MPR_NONE;
import ru.pelraro.cloud.net.cloudapi.base.ApiResponseReader;
import ru.pelraro.cloud.net.cloudapi.base.BaseCallbackRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.cloudapi.base.ProgressListenerAdapter;
import ru.pelraro.cloud.net.exceptions.BadBlobException;
import ru.pelraro.cloud.net.exceptions.NoEntryException;
import ru.pelraro.cloud.net.exceptions.NoSpaceException;
import ru.pelraro.cloud.net.exceptions.NotDirException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.net.exceptions.VersionConflictException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.DataEncoder;
import ru.pelraro.cloud.utils.UInteger64;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * Запрос добавления нового файла
 */
public class AddBlobRequest extends BaseCallbackRequest<AddBlobRequest.AddBlobResponse> {

    private boolean returnRealName;
    private UInteger64 length;
    private String name;
    private Date lastModified;
    /**
     * Must hold exactly 20 bytes; executeInternal2 rejects any other length before sending.
     */
    private byte[] sha1;
    private BaseRevision revision;
    private boolean checkConflicts; // проверка коллизии имен
    private boolean withNodeId;
    private String uploadType;
    private String gaid;
    private boolean isBackground;

    /**
     * Regenerated at each execution and quoted in the parser's exceptions.
     */
    private String requestId = "";

    public AddBlobRequest(UserAgentProvider mUserAgentProvider) {
        super(mUserAgentProvider);
    }

    /**
     * Признак необходимости возвращения реального имени файла
     */
    public AddBlobRequest setReturnRealName(boolean returnRealName) {
        this.returnRealName = returnRealName;
        return this;
    }

    public AddBlobRequest setBackground(boolean background) {
        isBackground = background;
        return this;
    }

    /**
     * Данные файла
     */
    public AddBlobRequest setFile(String name, UInteger64 length, Date lastModified, byte[] sha1) {
        this.name = name;
        this.length = length;
        this.lastModified = lastModified;
        this.sha1 = sha1;
        return this;
    }

    public AddBlobRequest setGaid(String gaid) {
        this.gaid = gaid;
        return this;
    }

    /**
     * Ревизия
     */
    public void setRevision(BaseRevision revision) {
        this.revision = revision;
    }

    /**
     * Признак проверки коллизии имен
     */
    public AddBlobRequest setCheckConflicts(boolean checkConflicts) {
        this.checkConflicts = checkConflicts;
        return this;
    }

    /**
     * Признак того, что вруч. со структурой с NodeID
     */
    public AddBlobRequest setWithNodeId(boolean withNodeId) {
        this.withNodeId = withNodeId;
        return this;
    }

    public AddBlobRequest setUploadType(String uploadType) {
        this.uploadType = uploadType;
        return this;
    }

    @Override
    protected AddBlobResponse executeInternal2(CancelInterface iProgr) throws Exception {
        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> "AddBlobRequest executeInternal()");
        // Any length other than 20 is rejected with a RequestException carrying 0 and 255, before
        // any network work.
        if (sha1.length != 20) {
            throw new RequestException("SHA1 size is to big - " + sha1.length, 0, 255);
        }
        BodyRequest dataRequest = new BodyRequest();
        requestId = Integer.toHexString(UUID.randomUUID().hashCode());
        dataRequest.addHeader("X-Req-Id", requestId);
        // The analytics header is sent only when both gaid and uploadType are set. If building the
        // JSON fails, the error is logged and the request proceeds without the header.
        if (gaid != null && uploadType != null) {
            try {
                JSONObject analyticsData = new JSONObject();
                analyticsData.put("gaid", gaid);
                analyticsData.put("is_background", isBackground);
                analyticsData.put("platform", "cloud-android");
                analyticsData.put("upload_type", uploadType);
                dataRequest.addHeader("X-Analytics-Data", analyticsData.toString());
            } catch (JSONException e) {
                CloudLoggerForJ.cLogT(this.getClass().getName(), () -> "Failed to create analytics header: " + e.getMessage());
            }
        }
        ByteArrayOutputStream bodyBytes = new ByteArrayOutputStream();
        DataEncoder encoder = new DataEncoder(bodyBytes);
        // Fields are written in this fixed order: command, revision, name, length, date, a zero
        // U32, the hash, the flags, then an optional tail.
        encoder.writeU16(103); // command
        // Without a revision, MPR_NONE is encoded so the revision slot is always present.
        if (revision == null) {
            encoder.writeRevision(new MPR_NONE());
        } else {
            encoder.writeRevision(revision);
        }
        encoder.writeNormalizedString(name);
        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> describeName());
        encoder.writeUInteger64(length);
        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> describeLength());
        encoder.writeDate(lastModified);
        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> describeLastModified());
        // A fixed zero U32 sits between the date and the hash.
        encoder.writeU32(0L);
        encoder.writeRaw(sha1);
        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> " sha1 = ");
        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> describeSha1());
        // Worked example: withNodeId true gives 0x41, checkConflicts false raises it to 0x43, and
        // returnRealName true raises it to 0x77.
        long flags;
        if (withNodeId) {
            flags = 0x00000041;
        } else {
            flags = 0x00000001;
        }

        // Bit 0x02 is set when name-collision checking is off.
        if (!checkConflicts) {
            flags |= 0x00000002;
        }

        if (returnRealName) {
            // 0x36 holds bits 0x02, 0x04, 0x10 and 0x20. So returnRealName also sets 0x02 whatever
            // checkConflicts says, and sets the 0x20 bit that adds the tail below.
            flags |= 0x36;
        }

        encoder.writeU32(flags);
        // Bit 0x20 can only come from returnRealName. When it is set, the hash and length are
        // written a second time after the flags.
        if ((flags & 0x20) != 0) {
            encoder.writeRaw(sha1);
            encoder.writeUInteger64(length);
        }
        final byte[] bytes = bodyBytes.toByteArray();
        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> "Request data");
        CloudLoggerForJ.cLogT(this.getClass().getName(), bytes::toString);
        dataRequest.setBodyWithType("application/octet-stream", bytes);
        // The body goes to the metadata host, and executeWithRequestId receives the same id as the
        // header.
        String uri = HostUrls.getMetadataUrl(userAgentProvider);

        return dataRequest.executeWithRequestId(uri, iProgr,
                new ProgressListenerAdapter<>(responseHandler), createResponseParser(),
                TrafficTags.metadataTag("mcc_createfile"), requestId);
    }

    private String describeSha1() {
        return Arrays.toString(sha1);
    }

    private String describeLastModified() {
        return " lastModified = " + lastModified;
    }

    private String describeLength() {
        return " length = " + length;
    }

    private String describeName() {
        return " name = " + name;
    }

    /**
     * Protected so subclasses can supply another parser. The returned parser reads returnRealName,
     * withNodeId, name, length and requestId from this request at parse time.
     */
    protected ResponseParser<AddBlobResponse> createResponseParser() {
        return new BaseResponseParser<AddBlobResponse>() {
            @Override
            public AddBlobResponse parse(int httpCode, Map<String, List<String>> headers, InputStream stream) throws Exception {
                // Any HTTP status other than 200 fails before the body is read, so the result
                // codes below apply only to 200 replies.
                if (httpCode != 200) {
                    throw new RequestException("AddBlobRequest:ResponseParserInterface HTTP error code = " + httpCode + "\n requestId = " + requestId, httpCode, 0);
                }
                AddBlobResponse response = new AddBlobResponse();
                response.httpStatusCode = httpCode;

                // The reader is opened for command 103 and exposes the result code. The remaining
                // fields are read positionally, so each case must read them in order.
                ApiResponseReader reader = new ApiResponseReader((short) 103, stream);
                response.resCode = reader.statusCode;
                CloudLoggerForJ.cLogT(this.getClass().getName(), () -> "AddBlobRequest result code is " + response.resCode);
                switch (response.resCode) {
                    // Code 12 is accepted only when a real name was requested; then the revision
                    // and real name are read. Otherwise the revision is read and a
                    // RequestException is thrown.
                    case 12: // VE_NOT_MODIFIED
                        response.revision = reader.readRevision();

                        if (returnRealName) {
                            response.realName = reader.readString();
                        } else {
                            throw new RequestException("AddBlobRequest failed! VE_NOT_MODIFIED!\n requestId = " + requestId, httpCode, response.resCode, name);
                        }
                        break;
                    // On success the reads follow the request flags: the revision always, then the
                    // real name if returnRealName, then the node-id section if withNodeId.
                    case 0: // CE_SUCCESS
                        response.revision = reader.readRevision();

                        if (returnRealName) {
                            response.realName = reader.readString();
                        }

                        if (withNodeId) {
                            // The node-id section must start with a U64 equal to 1, followed by 16
                            // bytes. Any other value ends parsing with a RequestException.
                            if (reader.readUInt64().longValue() == 1L) {
                                byte[] bytes = reader.readRawBytes(16);
                                response.nodeId = FileNodeId.fromBytes(bytes);
                            } else {
                                throw new RequestException("AddBlobRequest failed! Wrong nodeId section format\n requestId = " + requestId, httpCode, response.resCode, name);
                            }
                        }
                        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> "AddBlobRequest storage revision is is " + response.revision);
                        break;
                    case 1: // VE_NOENT
                        throw new NoEntryException("No entry for " + name + "\n requestId = " + requestId);
                    // Codes 4 and 9 end parsing without further reads. The returned response has
                    // resCode set but revision, realName and nodeId left null.
                    case 4:
                        break;
                    case 5:
                        throw new NotDirException("PArt of path is not dir!\n requestId = " + requestId, name);
                    case 7:
                        // Used and maximum space are read in that order. Free space is max minus
                        // used, clamped at 0: used 9 and max 10 give 1, while used 12 and max 10
                        // give 0.
                        UInteger64 used = reader.readUInt64();
                        UInteger64 max = reader.readUInt64();
                        throw new NoSpaceException(length.longValue(), used.longValue() > max.longValue() ? 0 : max.longValue() - used.longValue(),
                                used.longValue(), max.longValue());
                    case 9:
                        break;
                    case 254: // conflict
                        // A conflict reply carries the server's revision, which is passed on in
                        // the exception.
                        BaseRevision serverRevision = reader.readRevision();
                        throw new VersionConflictException("AddBlobRequest failed!\n requestId = " + requestId, serverRevision);
                    case 253: // bad blob
                        throw new BadBlobException("AddBlobRequest failed!\n requestId = " + requestId, httpCode, response.resCode, name);
                    // Every other code, including unlisted ones, becomes a RequestException with
                    // the HTTP code, the result code and the file name.
                    default:
                        throw new RequestException("AddBlobRequest failed!\n requestId = " + requestId, httpCode, response.resCode, name);
                }
                return response;
            }
        };
    }

    /**
     * resCode is set for every parsed 200 reply; the other fields are set only on the paths that
     * read them.
     */
    public static class AddBlobResponse extends BaseResponse {
        public BaseRevision revision;
        public int resCode;
        public String realName;
        public FileNodeId nodeId;
    }
}
