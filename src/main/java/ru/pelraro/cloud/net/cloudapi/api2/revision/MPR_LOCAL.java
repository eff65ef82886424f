/*
 * Revision of kind 2, holding a tree id and a number. It writes tag 2 so that
 * BaseRevision.readRevision decodes it back into this class, and its equality and hash use both
 * fields.
 */
package ru.pelraro.cloud.net.cloudapi.api2.revision;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

import ru.pelraro.cloud.utils.DataEncoder;
import ru.pelraro.cloud.utils.UInteger64;

public class MPR_LOCAL extends BaseRevision implements Serializable {

    public final TreeID treeId;
    public final UInteger64 number;

    public MPR_LOCAL(TreeID treeId, UInteger64 number) {
        this.treeId = treeId;
        this.number = number;
    }

    @Override
    public void writeTo(OutputStream stream) throws IOException {
        DataEncoder encoder = new DataEncoder(stream);
        // Tag 2 and the field order, tree id then number, must match case 2 in
        // BaseRevision.readRevision.
        encoder.writeU8(2);
        encoder.writeTreeId(treeId);
        encoder.writeUInteger64(number);
    }


    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }

        if(!(o instanceof MPR_LOCAL)) {
            return false;
        }

        MPR_LOCAL rhs = (MPR_LOCAL)o;

        // Throws NullPointerException if this object's treeId or number is null. An MPR_GLOBAL
        // with the same fields is never equal to this.
        return treeId.equals(rhs.treeId) && number.equals(rhs.number);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal revisions get equal hashes.
        int result = 17;

        result = 31 * result + treeId.hashCode();
        result = 31 * result + number.hashCode();

        return result;
    }
}
