/*
 * Builds and sends a binary metadata request for one moment in time and a paging window, then
 * parses the reply into a CloudFolder snapshot. The constructor derives the local zone and
 * daylight offsets in seconds for that moment. performRequest writes a marker byte, protocol
 * version, offsets, path, time and paging fields with DataEncoder and posts them to the metadata
 * URL. The handler from createResponseParser checks the HTTP and protocol status before reading
 * the folder. setPath must be called before the request runs, and the handler reads
 * protocolVersion, which performRequest sets.
 */
package ru.pelraro.cloud.service.network.tasks.photosthisday;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.net.BinaryRequest;
import ru.pelraro.cloud.net.base.AbstractResponseHandler;
import ru.pelraro.cloud.net.base.CancelChecker;
import ru.pelraro.cloud.net.base.ResponseHandler;
import ru.pelraro.cloud.net.cloudapi.api2.ApiHelper;
import ru.pelraro.cloud.net.cloudapi.api2.ReadPathRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseApiRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.cloudapi.base.ParsedRequest;
import ru.pelraro.cloud.net.cloudapi.base.ResponseReader;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.Dispatcher;
import ru.pelraro.cloud.utils.DataEncoder;

public class GetImagesByDayBinaryRequest extends BaseApiRequest<GetImagesByDayBinaryRequest.FindDateResponse> {

    private FindDateParams params;
    private String path;
    private int protocolVersion;
    private long dstOffset;
    private long zoneOffset;

    public GetImagesByDayBinaryRequest(final FindDateParams params) {
        this.params = params;
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(this.params.timeMillis);
        // Calendar gives offsets in milliseconds, which are converted to seconds here; in a UTC+3
        // zone without daylight saving this gives zoneOffset 10800 and dstOffset 0.
        dstOffset = c.get(Calendar.DST_OFFSET) / 1000;
        zoneOffset = c.get(Calendar.ZONE_OFFSET) / 1000;
    }

    @Override
    protected GetImagesByDayBinaryRequest.FindDateResponse performRequest(CancelChecker cancelChecker) throws Exception {
        BinaryRequest binaryRequest = new BinaryRequest();
        binaryRequest.setConfig(requestConfig);
        DataEncoder e;
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        e = new DataEncoder(baos);
        // The same value, 0xaa, is passed to ResponseReader when the reply is read.
        e.writeByte(170);
        // Kept in a field because the response handler passes it on to parseFolder.
        protocolVersion = 8;
        e.writeLong(protocolVersion);
        // a negative zone offset is sent as an unsigned 32-bit value
        e.writeLong(zoneOffset < 0 ? zoneOffset & 0xffffffffL : zoneOffset);
        // path stays null unless setPath was called before this method.
        e.writeString(path);
        e.writeLong(1L);
        // UTC seconds are shifted to local wall-clock seconds: timeMillis 1000000000 in UTC+3
        // without daylight saving gives 1000000 + 10800 = 1010800.
        e.writeLong((params.timeMillis / 1000) + zoneOffset + dstOffset);
        // The paging fields follow in the order pageCount, startOffset, pageIndex, endOffset, with
        // the int and long widths written here, so reordering them changes the bytes the server
        // reads.
        e.writeInt(params.pageCount);
        e.writeLong(params.startOffset);
        e.writeInt(params.pageIndex);
        e.writeLong(params.endOffset);
        binaryRequest.setBody("application/octet-stream", baos.toByteArray());
        return binaryRequest.execute(Dispatcher.getMetadataUrl(), cancelChecker,
                new ParsedRequest<>(requestContext), createResponseParser(), ApiHelper.createRequestTag("mcc_finddate"));
    }


    protected ResponseHandler<FindDateResponse> createResponseParser() {
        return new AbstractResponseHandler<FindDateResponse>() {
            @Override
            public FindDateResponse parseResponse(int httpStatusCode, Map<String, List<String>> headers, InputStream inputStream) throws Exception {
                // Any HTTP status other than 200 throws before the body is read, so no partial
                // snapshot is returned.
                if (httpStatusCode != HttpURLConnection.HTTP_OK) {
                    throw new RequestException("SnapshotRequest:ResponseParserInterface HTTP error code = " + httpStatusCode, httpStatusCode, 0);
                }
                FindDateResponse response = new FindDateResponse();
                response.httpStatusCode = httpStatusCode;
                ResponseReader in = new ResponseReader((short) 0xaa, inputStream);
                in.readHeader(false);
                final int status = in.status;
                // A protocol status of 0xFF is thrown as a RequestException carrying that status;
                // any other status goes on to folder parsing.
                if (status == 0xFF)
                    throw new RequestException("Request return null result!!!",
                            0, status);
                // The snapshot is parsed as the root folder "/", using the protocolVersion that
                // performRequest wrote into the request.
                response.snapshot = ReadPathRequest.parseFolder("/", null, in, protocolVersion, this);
                return response;
            }
        };
    }

    public void setPath(String path) {
        this.path = path;
    }

    public static class FindDateParams {
        public final long timeMillis;
        public final int pageCount;
        public final long startOffset;
        public final int pageIndex;
        public final long endOffset;

        public FindDateParams(final long timeMillis, final int pageCount,
                              final long startOffset, final int pageIndex,
                              final long endOffset) {
            this.timeMillis = timeMillis;
            this.pageCount = pageCount;
            this.startOffset = startOffset;
            this.pageIndex = pageIndex;
            this.endOffset = endOffset;
        }
    }

    public static class FindDateResponse extends BaseResponse {

        public CloudFolder snapshot;
    }
}
