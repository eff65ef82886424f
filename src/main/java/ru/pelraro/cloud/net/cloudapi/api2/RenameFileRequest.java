/*
 * Renames or moves a path on the metadata server through a binary protocol rather than JSON.
 * setPathsAndRevisions and setOverwrite configure the request, then execute writes a fixed-order
 * record with DataEncoder (opcode, source revision, source path, destination revision, destination
 * path, conflict mode) and sends it as application/octet-stream to the metadata URL. The handler
 * rejects any HTTP status but 200, reads a protocol result code with ResponseReader, and on code 0
 * returns the two tree revisions that follow. Every other code becomes an exception.
 */
package ru.pelraro.cloud.net.cloudapi.api2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.net.BinaryRequest;
import ru.pelraro.cloud.net.base.AbstractResponseHandler;
import ru.pelraro.cloud.net.base.CancelChecker;
import ru.pelraro.cloud.net.base.ResponseHandler;
import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;
import ru.pelraro.cloud.net.cloudapi.api2.revision.MPR_NONE;
import ru.pelraro.cloud.net.cloudapi.base.BaseApiRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.cloudapi.base.ParsedRequest;
import ru.pelraro.cloud.net.cloudapi.base.ResponseReader;
import ru.pelraro.cloud.net.exceptions.FileExistsException;
import ru.pelraro.cloud.net.exceptions.IsDirException;
import ru.pelraro.cloud.net.exceptions.NoEntryException;
import ru.pelraro.cloud.net.exceptions.NotDirException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.net.exceptions.VersionConflictException;
import ru.pelraro.cloud.settings.Dispatcher;
import ru.pelraro.cloud.utils.DataEncoder;

public class RenameFileRequest extends BaseApiRequest<RenameFileRequest.RenameFileResponse> {

    /**
     * Revisions read back in this order on success: source tree first, then destination tree.
     */
    public static class RenameFileResponse extends BaseResponse {
        public BaseRevision sourceTreeRevision;
        public BaseRevision destinationTreeRevision;
    }

    private String destinationPath;
    private String sourcePath;
    private BaseRevision destinationRevision;
    private BaseRevision sourceRevision;
    /**
     * Default false, which sends conflict mode 3.
     */
    private boolean overwrite = false;

    @Override
    protected RenameFileResponse execute(CancelChecker cancelChecker) throws Exception {
        BinaryRequest request = new BinaryRequest();
        request.setRequestCode(requestCode);

        // The body is built fully in memory, then handed to the request as one byte array.
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        DataEncoder dataEncoder = new DataEncoder(byteOut);
        // 105 is the move-file opcode
        dataEncoder.writeOpcode(105);

        // A null revision is written as MPR_NONE, so the record keeps the same field order either
        // way.
        if (sourceRevision != null) {
            dataEncoder.writeRevision(sourceRevision);
        } else {
            dataEncoder.writeRevision(new MPR_NONE());
        }
        // Each path follows its own revision; reordering these writes would change what the server
        // decodes.
        dataEncoder.writeString(sourcePath);

        if (destinationRevision != null) {
            dataEncoder.writeRevision(destinationRevision);
        } else {
            dataEncoder.writeRevision(new MPR_NONE());
        }
        dataEncoder.writeString(destinationPath);

        // Conflict resolution mode: 2 overwrites, 3 fails on conflict
        if (overwrite) {
            dataEncoder.writeLong(2L);
        } else {
            dataEncoder.writeLong(3L);
        }

        // Set after all fields are written, so the array holds the whole record.
        request.setBody("application/octet-stream", byteOut.toByteArray());

        RenameFileResponse response = request.send(
                        Dispatcher.getMetadataUrl(),
                        cancelChecker,
                        new ParsedRequest<>(payload),
                        createResponseParser(),
                        ApiHelper.getLegacyTag("mcc_movefile")
        );
        return response;
    }

    protected ResponseHandler<RenameFileResponse> createResponseParser() {
        return new AbstractResponseHandler<RenameFileResponse>() {

            @Override
            public RenameFileResponse handle(int resultCode, Map<String, List<String>> headersFields, InputStream inputStream) throws Exception {

                // Checked before any body is read; a failed HTTP status throws without looking at
                // the protocol code.
                if (resultCode != 200) {
                    throw new RequestException("RenameFileRequest:ResponseParserInterface HTTP error code = "
                            + resultCode, resultCode, 0);
                }
                RenameFileResponse response = new RenameFileResponse();
                response.httpStatusCode = resultCode;

                // The reader is given the same 105 opcode that execute wrote and exposes the
                // result code through responseCode.
                ResponseReader responseReader = new ResponseReader((short) 105, inputStream);

                short responseCode = responseReader.responseCode;
                new StringBuilder().append("RenameFileRequest result code is ").append(responseCode);
                // Each non-zero code maps to its own exception: 1 NoEntryException for the source,
                // 2 IsDirException, 4 FileExistsException and 5 NotDirException for the
                // destination, 254 VersionConflictException.
                switch (responseCode) {

                    case 0: {

                        // The two revisions must be read in this order to match how they follow in
                        // the reply.
                        response.sourceTreeRevision = responseReader.readRevision();
                        response.destinationTreeRevision = responseReader.readRevision();
                        new StringBuilder().append("RenameFileRequest storage revision is is ")
                                .append(response.sourceTreeRevision).append(" ").append(response.destinationTreeRevision);
                        break;
                    }


                    case 1:
                        throw new NoEntryException("File not exists!!", sourcePath);

                    case 2:
                        throw new IsDirException("Cannot rename " + sourcePath + " to " + destinationPath, destinationPath);

                    case 5:
                        throw new NotDirException("Cannot rename " + sourcePath + " to " + destinationPath, destinationPath);

                    case 4:
                        throw new FileExistsException("Cannot rename " + sourcePath + " to " + destinationPath, destinationPath);

                    case 254: {

                        // The revision that follows code 254 is read and passed to
                        // VersionConflictException.
                        BaseRevision currentRevision = responseReader.readRevision();

                        throw new VersionConflictException("RenameFileRequest failed!", currentRevision);
                    }

                    default:
                        // Here resultCode is always 200, since other statuses threw earlier;
                        // responseCode carries the unknown protocol code.
                        throw new RequestException("File rename failed!", resultCode, responseCode, sourcePath);
                }

                return response;
            }
        };
    }

    /**
     * Returns this for chaining; either revision may be null, in which case MPR_NONE is sent.
     */
    public RenameFileRequest setPathsAndRevisions(final String sourcePath, final String destinationPath, final BaseRevision sourceRevision, final BaseRevision destinationRevision) {
        this.sourcePath = sourcePath;
        this.destinationPath = destinationPath;
        this.sourceRevision = sourceRevision;
        this.destinationRevision = destinationRevision;
        return this;
    }

    /**
     * true sends conflict mode 2 instead of 3; returns this for chaining.
     */
    public RenameFileRequest setOverwrite(final boolean overwrite) {
        this.overwrite = overwrite;
        return this;
    }
}
