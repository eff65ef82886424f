/*
 * Fetches a tree snapshot for a list of node ids in one metadata call with command code 167, and
 * roots the parsed tree at "/". The body is the command code, a zero flags word, the number of
 * ids, then each id's raw bytes converted from its UUID string. The parser checks the HTTP status
 * and the reader's status, then hands the stream to the inherited parseVfsTree.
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
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.DataEncoder;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.UserAgentProvider;

import team.vk.cloud.core.utils.UuidConverter;

public class SnapshotRequest extends ReadPathRequest {

    /**
     * Each entry is a UUID string, not a file path, and is turned into raw bytes when the body is
     * written.
     */
    private String[] paths;

    public SnapshotRequest(String[] paths, UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
        this.paths = paths;
        treePath = "/";
    }

    @Override
    protected ReadPathResponse executeInternal2(CancelInterface cancelInterface) throws Exception {

        ByteArrayOutputStream bos = null;
        try {
            BodyRequest req = new BodyRequest();
            req.addHeaders(headers);

            bos = new ByteArrayOutputStream();
            DataEncoder w = new DataEncoder(bos);
            w.writeU16(167);

            // requestFlags is reset before it is written, and the parser passes the same field to
            // parseVfsTree, so the reply is decoded with the flags that were sent.
            requestFlags = 0;
            w.writeU32(requestFlags);
            // The count comes before the ids: two ids give a count of 2 followed by two id blobs.
            w.writeU32(paths.length);
            for (String path : paths) {
                w.writeRaw(UuidConverter.uuidStringToBytes(path));
            }

            req.setBodyWithType("application/octet-stream", bos.toByteArray());

            // No progress listener is passed here, unlike the other metadata requests.
            return req.execute3(HostUrls.getMetadataUrl(userAgentProvider),
                    cancelInterface, null,
                    createTreeParser(), TrafficTags.metadataTag("mcc_nodeid_select"));

        } finally {
            // Closes the buffer even when building or executing the request throws.
            FileUtils.closeQuietly(bos);
        }
    }

    @Override
    protected ResponseParser<ReadPathResponse> createTreeParser() {
        return new BaseResponseParser<ReadPathResponse>() {
            @Override
            public ReadPathResponse parse(int httpStatusCode, Map<String, List<String>> headers, InputStream inputStream) throws Exception {
                if (httpStatusCode != 200) {
                    throw new RequestException("SnapshotRequest:ResponseParserInterface HTTP error code = " + httpStatusCode, httpStatusCode, 0);
                }

                ReadPathResponse response = new ReadPathResponse();
                response.httpStatusCode = httpStatusCode;

                ApiResponseReader rdr =
                        new ApiResponseReader((short) 167, inputStream);
                // Turns off verbose reading for this reply.
                rdr.setVerbose(false);

                // Status 255 means the result is empty; it is thrown with 0 as the HTTP code and
                // 255 as the result code.
                if (rdr.statusCode == 255) {
                    throw new RequestException("Request return null result!!!", 0, 255);
                }
                response.snapshot = parseVfsTree(treePath, response.revision, rdr, requestFlags, this);
                return response;
            }
        };
    }
}
