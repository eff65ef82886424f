/*
 * Revision of kind 1, holding a tree id and a number. It writes tag 1 so that
 * BaseRevision.readRevision decodes it back into this class, and its equality and hash use both
 * fields.
 */
package ru.pelraro.cloud.net.cloudapi.api2.revision;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

import ru.pelraro.cloud.utils.DataEncoder;
import ru.pelraro.cloud.utils.UInteger64;

public class MPR_GLOBAL extends BaseRevision implements Serializable {

    public final TreeID treeId;
    public final UInteger64 number;

    public MPR_GLOBAL(TreeID treeId, UInteger64 number) {
        this.treeId = treeId;
        this.number = number;
    }

    @Override
    public void writeTo(OutputStream stream) throws IOException {
        DataEncoder encoder = new DataEncoder(stream);
        // Tag 1 and the field order, tree id then number, must match case 1 in
        // BaseRevision.readRevision.
        encoder.writeU8(1);
        encoder.writeTreeId(treeId);
        encoder.writeUInteger64(number);
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }

        if(!(o instanceof MPR_GLOBAL)) {
            return false;
        }

        MPR_GLOBAL rhs = (MPR_GLOBAL)o;

        // Throws NullPointerException if this object's treeId or number is null. An MPR_LOCAL with
        // the same fields is never equal to this.
        return treeId.equals(rhs.treeId) && number.equals(rhs.number);
    }

    @Override
    public int hashCode() {
        // The usual 17/31 combination over the same two fields that equals compares, so equal
        // revisions get equal hashes.
        int result = 17;

        result = 31 * result + treeId.hashCode();
        result = 31 * result + number.hashCode();

        return result;
    }
}
