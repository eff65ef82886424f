/*
 * Wraps a byte array as a Glide Resource; the array is held as given, returned from get() and
 * measured by its length.
 */
package io.bytes;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public class ByteArrayResource implements Resource<byte[]> {
    private final byte[] data;

    public ByteArrayResource(byte[] data) {
        this.data = Preconditions.checkNotNull(data);
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public byte[] get() {
        return data;
    }

    @Override
    public int getSize() {
        // The size in bytes is the array length, so an empty array reports 0.
        return data.length;
    }

    @Override
    public void recycle() {
        // nothing to do
    }
}
