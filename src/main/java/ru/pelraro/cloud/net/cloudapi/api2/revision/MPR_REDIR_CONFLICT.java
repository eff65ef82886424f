/*
 * Revision of kind 5, holding a tree id, a number and a target tree id. It writes tag 5 so that
 * BaseRevision.readRevision decodes it back into this class, and its equality and hash use all
 * three fields.
 */
package ru.pelraro.cloud.net.cloudapi.api2.revision;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

import ru.pelraro.cloud.utils.DataEncoder;
import ru.pelraro.cloud.utils.UInteger64;

public class MPR_REDIR_CONFLICT extends BaseRevision implements Serializable {

    public final TreeID treeId;
    public final UInteger64 number;
    /**
     * The third field, read and written after the number, matching the second readTreeId call in
     * case 5.
     */
    public final TreeID targetTreeId;

    public MPR_REDIR_CONFLICT(TreeID treeId, UInteger64 number, TreeID targetTree) {
        this.treeId = treeId;
        this.number = number;
        this.targetTreeId = targetTree;
    }

    @Override
    public void writeTo(OutputStream stream) throws IOException {
        DataEncoder encoder = new DataEncoder(stream);
        // Tag 5 and the order tree id, number, target tree id must match case 5 in
        // BaseRevision.readRevision. Unlike tags 3 and 4, no second number follows.
        encoder.writeU8(5);
        encoder.writeTreeId(treeId);
        encoder.writeUInteger64(number);
        encoder.writeTreeId(targetTreeId);
    }


    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }

        if(!(o instanceof MPR_REDIR_CONFLICT)) {
            return false;
        }

        MPR_REDIR_CONFLICT rhs = (MPR_REDIR_CONFLICT)o;

        // Throws NullPointerException if any of this object's three fields is null. All three must
        // match for equality.
        return treeId.equals(rhs.treeId) && number.equals(rhs.number) && targetTreeId.equals(rhs.targetTreeId);
    }

    @Override
    public int hashCode() {
        // Combines all three fields that equals compares, so equal revisions get equal hashes.
        int result = 17;

        result = 31 * result + treeId.hashCode();
        result = 31 * result + number.hashCode();
        result = 31 * result + targetTreeId.hashCode();

        return result;
    }
}
