package io.stream;

import java.io.IOException;

/**
 * A forward-only byte source that also reports how far it has been read.
 */
public interface ByteStream {
    long getPosition() throws IOException;

    int read() throws IOException;

    int read(byte[] buffer) throws IOException;

    int read(byte[] buffer, int offset, int length) throws IOException;
}
