/*
 * Wraps a binary API response in a DataDecoder whose first byte is the status, read and checked in
 * the constructor before any caller can decode further. Status 11, 17 and 18 become
 * NoPermissionException, NeedUnshareException and LockedException, each tagged with HTTP code 200
 * and the status, so a reader that constructs successfully never holds one of those three. The
 * command id is kept for readRevision, which for command 110 with status 0 returns MPR_NONE
 * instead of decoding a revision.
 */
package ru.pelraro.cloud.net.cloudapi.base;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;

import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;
import ru.pelraro.cloud.net.cloudapi.api2.revision.MPR_NONE;
import ru.pelraro.cloud.net.exceptions.LockedException;
import ru.pelraro.cloud.net.exceptions.NeedUnshareException;
import ru.pelraro.cloud.net.exceptions.NoPermissionException;
import ru.pelraro.cloud.utils.DataDecoder;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * Class for parsing the binary response
 */
public class ApiResponseReader extends DataDecoder {

    public final short commandId;
    public final short statusCode;

    /**
     * Both constructors read the status byte first, so after construction the decoder is
     * positioned at the payload.
     */
    public ApiResponseReader(short commandId, byte[] data) throws Exception {
        super(data);
        this.commandId = commandId;
        this.statusCode = readUInt8();
        checkErrors();
    }

    public ApiResponseReader(short commandId, InputStream content) throws Exception {
        super(content);
        this.commandId = commandId;
        this.statusCode = readUInt8();
        checkErrors();
    }

    // Throws the exception matching the status code, if any
    /** The status is read on construction; this returns it. */
    public short readHeader(boolean verbose) {
        // Reads nothing from the data; verbose is ignored and the status fixed at construction is
        // returned.
        return statusCode;
    }

    private void checkErrors() throws Exception {
        if (statusCode == 11) {
            throw new NoPermissionException("No permission for operation,", 200, statusCode);
        } else if (statusCode == 17) {
            final NeedUnshareException e = new NeedUnshareException("NeedUnshare", 200, statusCode);
            try {
                // For status 17 the payload lists the items: a var-uint count, then per item a
                // type byte, a tree id, a revision that is read and dropped, and a name.
                int count = (int) readVarUInt32();
                e.unshareItems = new HashSet<>(count);
                for (long i = 0; i < count ; i++) {
                    NeedUnshareException.UnshareItem item = new NeedUnshareException.UnshareItem();
                    item.type = readUInt8();
                    item.treeId = readTreeId();
                    // Status here is 17, so the override below passes this call on to the
                    // decoder's own readRevision.
                    readRevision();
                    item.name = readString();
                    e.unshareItems.add(item);
                }
            } catch (Exception ex) {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> ex.toString());
            }
            throw e;
        } else if (statusCode == 18) {
            throw new LockedException("Object is locked!,", 200, statusCode);
        }
    }

    @Override
    public BaseRevision readRevision() throws IOException {
        // Both conditions are needed: command 110 with a non-zero status, or any other command,
        // still decodes a revision normally.
        if (statusCode == 0 && commandId == 110) {
            return new MPR_NONE();
        } else {
            return super.readRevision();
        }
    }
}
