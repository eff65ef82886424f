/*
 * Fixed 12-byte tree identifier used inside revisions. It can be read from a byte stream, built
 * from an array or with its default bytes, and written back as exactly 12 bytes. It compares byte
 * by byte and prints as hex.
 */
package ru.pelraro.cloud.net.cloudapi.api2.revision;

import io.stream.ByteStream;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Arrays;

import ru.pelraro.cloud.utils.FileUtils;

import team.vk.cloud.core.utils.HexUtils;

public class TreeID implements Serializable {

    /**
     * writeTo and equals both rely on this array holding 12 bytes.
     */
    protected final byte[] bytes;

    public TreeID() {
        bytes = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    /**
     * Rejects null or any length other than 12, so an 8-byte array throws IllegalStateException.
     * The given array is kept as is, not copied.
     */
    private TreeID(byte[] treeId) {
        if(treeId == null || treeId.length != 12) {
            throw new IllegalStateException("TreeId size is not 12 bytes!");
        }

        bytes = treeId;
    }

    /**
     * Null in gives null out instead of an exception. A non-null array of the wrong length still
     * throws from the private constructor.
     */
    public static TreeID of(byte[] id) {
        TreeID tree = null;

        if (id != null) {
            tree = new TreeID(id);
        }

        return tree;
    }

    public TreeID(ByteStream stream) throws IOException {
        this.bytes = FileUtils.readBytes(stream, 12);
    }

    public void writeTo(OutputStream stream) throws IOException {
        // Writes exactly 12 bytes, the same count the stream constructor reads.
        stream.write(bytes,0,12);
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }

        if(!(o instanceof TreeID)) {
            return false;
        }

        TreeID rhs = (TreeID)o;

        // Loops over this id's length, so both ids are expected to be 12 bytes long.
        for (int i = 0; i < bytes.length; ++i) {
            if (bytes[i] != rhs.bytes[i]) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode covers the same bytes that equals compares, so equal ids get equal
        // hashes.
        return 527 + Arrays.hashCode(bytes);
    }

    @Override
    public String toString() {
        return HexUtils.bytesToHex(bytes);
    }

}
