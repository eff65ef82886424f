/*
 * Base of the revision kinds. It decodes a revision from a byte stream, an input stream or a byte
 * array, and encodes one through each subclass's writeTo. Decoding reads a one-byte type tag, then
 * that kind's fields in order, and builds one of six kinds. toBytes and fromBytes let a revision
 * be stored as bytes and read back.
 */
package ru.pelraro.cloud.net.cloudapi.api2.revision;

import io.stream.ByteStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

import ru.pelraro.cloud.utils.DataDecoder;
import ru.pelraro.cloud.utils.UInteger64;

public abstract class BaseRevision implements Serializable {

    /**
     * Both entry points wrap their source in a DataDecoder and share readRevision, so both read
     * the same layout.
     */
    public static BaseRevision readFromSource(ByteStream source) throws IOException {
        return readRevision(new DataDecoder(source));
    }

    public static BaseRevision readFromStream(InputStream inputStream) throws IOException {
        return readRevision(new DataDecoder(inputStream));
    }

    private static BaseRevision readRevision(DataDecoder decoder) throws IOException {
        BaseRevision revision = null;

        // Tag layout as read here: 0 has no fields. Tags 1 and 2 have a tree id and a
        // variable-length number. Tags 3 and 4 add a second tree id and number. Tag 5 adds only a
        // second tree id.
        short type = decoder.readUInt8();

        switch (type) {
            case 0:
                revision = new MPR_NONE();
                break;
            case 1:
            {
                TreeID treeId = decoder.readTreeId();
                UInteger64 number = decoder.readVarUInt64();
                revision = new MPR_GLOBAL(treeId, number);
                break;
            }
            case 2:
            {
                TreeID treeId = decoder.readTreeId();
                UInteger64 number = decoder.readVarUInt64();
                revision = new MPR_LOCAL(treeId, number);
                break;
            }
            case 3:
            {
                TreeID treeId = decoder.readTreeId();
                UInteger64 number = decoder.readVarUInt64();
                TreeID tree = decoder.readTreeId();
                UInteger64 remote = decoder.readVarUInt64();
                revision = new MPR_IMPORT_GLOBAL(treeId, number, tree, remote);
                break;
            }
            case 4: {
                TreeID treeId = decoder.readTreeId();
                UInteger64 number = decoder.readVarUInt64();
                TreeID tree = decoder.readTreeId();
                UInteger64 remote = decoder.readVarUInt64();
                revision = new MPR_IMPORT_LOCAL(treeId, number, tree, remote);
                break;
            }
            case 5: {
                TreeID treeId = decoder.readTreeId();
                UInteger64 number = decoder.readVarUInt64();
                TreeID tree = decoder.readTreeId();
                revision = new MPR_REDIR_CONFLICT(treeId, number, tree);
                break;
            }
            // An unknown tag throws IllegalStateException, not IOException, so a caller that
            // catches only IOException will not catch it.
            default:
                throw new IllegalStateException("Illegal revision type " + type);
        }

        return revision;
    }

    public static BaseRevision fromBytes(byte[] revision) throws IOException {
        // Null input gives null instead of an exception, so a missing stored revision stays
        // missing.
        if(revision == null) {
            return null;
        }

        ByteArrayInputStream stream = new ByteArrayInputStream(revision);
        BaseRevision result;

        try {
            result = readFromStream(stream);
        } finally {
            // The stream is closed in finally, even when decoding throws.
            stream.close();
        }

        return result;
    }

    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encoding is left to the subclass. For example, MPR_GLOBAL writes tag 1 first, which
        // fromBytes reads back as an MPR_GLOBAL.
        writeTo(out);
        return out.toByteArray();
    }

    public abstract void writeTo(OutputStream output) throws IOException;
}
