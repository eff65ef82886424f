package ru.pelraro.cloud.net.cloudapi.api2.revision;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

import ru.pelraro.cloud.utils.DataEncoder;
import ru.pelraro.cloud.utils.UInteger64;

public class MPR_IMPORT_GLOBAL extends BaseRevision implements Serializable {

    public final TreeID treeId;
    public final UInteger64 number;
    public final TreeID remoteTreeId;
    public final UInteger64 remoteNumber;

    public MPR_IMPORT_GLOBAL(TreeID treeId, UInteger64 number, TreeID remoteTreeId, UInteger64 remoteNumber) {
        this.treeId = treeId;
        this.number = number;
        this.remoteTreeId = remoteTreeId;
        this.remoteNumber = remoteNumber;
    }

    @Override
    public void writeTo(OutputStream stream) throws IOException {
        DataEncoder encoder = new DataEncoder(stream);
        // Tag 3 must match the case in BaseRevision.readRevision.
        encoder.writeU8(3);
        encoder.writeTreeId(treeId);
        encoder.writeUInteger64(number);
        encoder.writeTreeId(remoteTreeId);
        encoder.writeUInteger64(remoteNumber);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MPR_IMPORT_GLOBAL)) {
            return false;
        }
        MPR_IMPORT_GLOBAL rhs = (MPR_IMPORT_GLOBAL) o;
        return treeId.equals(rhs.treeId) && number.equals(rhs.number)
                && remoteTreeId.equals(rhs.remoteTreeId) && remoteNumber.equals(rhs.remoteNumber);
    }

    @Override
    public int hashCode() {
        return 31 * (31 * (31 * treeId.hashCode() + number.hashCode()) + remoteTreeId.hashCode()) + remoteNumber.hashCode();
    }
}
