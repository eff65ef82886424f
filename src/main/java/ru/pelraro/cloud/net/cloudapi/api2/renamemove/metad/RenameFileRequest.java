/*
 * Renames or moves one file through the metadata endpoint by sending a binary body that starts
 * with command code 105, then decodes the binary reply. Callers set the paths and optional
 * revisions with setTargets and the overwrite flag with setOverwrite before execution.
 * executeInternal2 encodes these fields in a fixed order. The parser from createResponseParser
 * turns the reply's result code into either a response holding two tree revisions or a specific
 * exception.
 */
package ru.pelraro.cloud.net.cloudapi.api2.renamemove.metad;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.net.BodyRequest;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.base.BaseResponseParser;
import ru.pelraro.cloud.net.cloudapi.api2.TrafficTags;
import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;
import ru.pelraro.cloud.net.cloudapi.api2.revision.MPR_NONE;
import ru.pelraro.cloud.net.cloudapi.base.ApiResponseReader;
import ru.pelraro.cloud.net.cloudapi.base.BaseCallbackRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.cloudapi.base.ProgressListenerAdapter;
import ru.pelraro.cloud.net.exceptions.FileExistsException;
import ru.pelraro.cloud.net.exceptions.IsDirException;
import ru.pelraro.cloud.net.exceptions.NoEntryException;
import ru.pelraro.cloud.net.exceptions.NotDirException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.net.exceptions.VersionConflictException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.DataEncoder;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class RenameFileRequest extends BaseCallbackRequest<RenameFileRequest.RenameFileResponse> {

    /**
     * Paths and revisions are set only through setTargets. A null revision is sent as MPR_NONE
     * rather than being left out.
     */
    private String sourcePath;
    private String destinationPath;
    private BaseRevision sourceRevision;
    private BaseRevision destinationRevision;
    /**
     * Defaults to false, which sends flag value 3 instead of 2.
     */
    private boolean overwrite = false;

    public RenameFileRequest(UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
    }

    @Override
    protected RenameFileResponse executeInternal2(CancelInterface cancelInterface) throws Exception {
        BodyRequest bodyRequest = new BodyRequest();
        // Headers from the base class are copied onto this body request before anything is
        // encoded.
        bodyRequest.addHeaders(headers);

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        DataEncoder encoder = new DataEncoder(output);
        // move file command code
        encoder.writeU16(105);

        // The field order is fixed: command, source revision, source path, destination revision,
        // destination path, flag. Each revision slot is always filled, with MPR_NONE when no
        // revision was given.
        if(sourceRevision != null) {
            encoder.writeRevision(sourceRevision);
        } else {
            encoder.writeRevision(new MPR_NONE());
        }

        encoder.writeNormalizedString(sourcePath);

        if(destinationRevision != null) {
            encoder.writeRevision(destinationRevision);
        } else {
            encoder.writeRevision(new MPR_NONE());
        }

        encoder.writeNormalizedString(destinationPath);

        // Overwrite selects flag 2 and otherwise 3. The flag is the last field, written as a
        // 32-bit value after the destination path.
        if(overwrite) {
            encoder.writeU32(2);
        } else {
            encoder.writeU32(3);
        }

        bodyRequest.setBodyWithType("application/octet-stream", output.toByteArray());
        // The whole body is already buffered in memory here. Progress goes to responseHandler
        // through the adapter, and the tag names the command mcc_movefile.
        return bodyRequest.execute3(HostUrls.getMetadataUrl(userAgentProvider), cancelInterface, new ProgressListenerAdapter<>(responseHandler), createResponseParser(), TrafficTags.metadataTag("mcc_movefile"));
    }

    protected ResponseParser<RenameFileResponse> createResponseParser() {
        return new BaseResponseParser<RenameFileResponse>() {

            @Override
            public RenameFileResponse parse(int responseCode, Map<String, List<String>> headers, InputStream body) throws Exception {
                // Any non-200 HTTP code fails before the body is read, so binary result codes are
                // only examined on 200 replies.
                if(responseCode != HttpURLConnection.HTTP_OK) {
                    throw new RequestException("RenameFileRequest:ResponseParserInterface HTTP error code = " + responseCode, responseCode, 0);
                }

                RenameFileResponse response = new RenameFileResponse();
                response.httpStatusCode = responseCode;

                // The reader is built with the same command code 105 the request wrote, and it
                // exposes the reply's result as statusCode.
                ApiResponseReader responseReader = new ApiResponseReader((short) 105, body);

                short result = responseReader.statusCode;

                CloudLoggerForJ.cLogT(getClass().getName(), () -> "RenameFileRequest result code is " + result);

                // On result 0 the reply carries two revisions, the source tree first and the
                // destination tree second, read in that order.
                if(result == 0) {
                    response.sourceTreeRevision = responseReader.readRevision();
                    response.destinationTreeRevision = responseReader.readRevision();

                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "RenameFileRequest storage revision is is " + response.sourceTreeRevision + " " + response.destinationTreeRevision);
                    return response;
                }

                // Result codes map to exceptions: 1 means the source is missing, 2 the destination
                // is a directory, 4 the destination exists, and 5 the destination is not a
                // directory. Code 3 has no case here and falls through to the generic error.
                if(result == 1) {
                    throw new NoEntryException("File not exists!!", sourcePath);
                }

                if(result == 2) {
                    throw new IsDirException("Cannot rename " + sourcePath + " to " + destinationPath, destinationPath);
                }

                if(result == 4) {
                    throw new FileExistsException("Cannot rename " + sourcePath + " to " + destinationPath, destinationPath);
                }

                if(result == 5) {
                    throw new NotDirException("Cannot rename " + sourcePath + " to " + destinationPath, destinationPath);
                }

                // Result 254 is followed by a revision in the reply, which is read and passed into
                // the VersionConflictException.
                if(result == 254) {
                    BaseRevision remote = responseReader.readRevision();
                    throw new VersionConflictException("RenameFileRequest failed!", remote);
                }

                // Any other code, for example 3, becomes a RequestException carrying HTTP code
                // 200, the result code and the source path.
                throw new RequestException("File rename failed!", responseCode, result, sourcePath);
            }
        };
    }

    /**
     * Returns this for chaining. Either revision may be null, which makes executeInternal2 write
     * MPR_NONE in that slot.
     */
    public RenameFileRequest setTargets(String source, String destination, BaseRevision sourceRevision, BaseRevision destinationRevision) {
        sourcePath = source;
        destinationPath = destination;
        this.sourceRevision = sourceRevision;
        this.destinationRevision = destinationRevision;
        return this;
    }

    public RenameFileRequest setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
        return this;
    }

    /**
     * The two revisions are filled only when the result code is 0.
     */
    public static class RenameFileResponse extends BaseResponse {
        public BaseRevision sourceTreeRevision;
        public BaseRevision destinationTreeRevision;
    }
}
