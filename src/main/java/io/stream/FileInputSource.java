/*
 * Adapts a RandomAccessFile to ByteStream by handing each read straight to the file. The position
 * is therefore the file pointer, so seeks made on the file elsewhere also change it.
 */
package io.stream;

import java.io.IOException;
import java.io.RandomAccessFile;

public class FileInputSource implements ByteStream {
    private RandomAccessFile file;

    public FileInputSource(RandomAccessFile file) {
        this.file = file;
    }

    @Override
    public long getPosition() throws IOException {
        return this.file.getFilePointer();
    }

    @Override
    public int read() throws IOException {
        return this.file.read();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return this.file.read(buffer);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return this.file.read(buffer, offset, length);
    }
}
