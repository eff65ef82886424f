/*
 * Wraps an InputStream as a ByteStream whose position is the number of bytes read through this
 * wrapper. Each read overload adds what the wrapped stream returned.
 */
package io.stream;

import java.io.IOException;
import java.io.InputStream;

public class CountingInputStream implements ByteStream {
    private InputStream inputStream;
    private long bytesRead;

    public CountingInputStream(InputStream inputStream) {
        // Counting starts at zero even if the wrapped stream was already partly read.
        this.bytesRead = 0;
        this.inputStream = inputStream;
    }

    @Override
    public long getPosition() {
        return this.bytesRead;
    }

    @Override
    public int read() throws IOException {
        int value = this.inputStream.read();
        // A -1 result means end of stream, so only a real byte advances the count.
        if (value > -1) {
            this.bytesRead++;
        }
        return value;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        int count = this.inputStream.read(buffer);
        // At end of stream -1 leaves the position unchanged, and a zero-byte read adds nothing.
        if (count > -1) {
            this.bytesRead += count;
        }
        return count;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int count = this.inputStream.read(buffer, offset, length);
        if (count > -1) {
            this.bytesRead += count;
        }
        return count;
    }
}
