package ru.pelraro.cloud.utils;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import io.stream.ByteStream;
import io.stream.CountingInputStream;
import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;
import ru.pelraro.cloud.net.cloudapi.api2.revision.TreeID;

/**
 * Reads what DataEncoder writes: unsigned values 7 bits per byte, low group first, the high bit
 * set while more bytes follow; strings as a length (counting a trailing zero) and the bytes.
 */
public class DataDecoder {

    private final ByteStream in;
    private boolean verbose = true;

    public DataDecoder(byte[] data) {
        this(new ByteArrayInputStream(data));
    }

    public DataDecoder(InputStream in) {
        this(new CountingInputStream(in));
    }

    public DataDecoder(ByteStream in) {
        this.in = in;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public long getPosition() throws IOException {
        return in.getPosition();
    }

    public long position() throws IOException {
        return in.getPosition();
    }

    public int read() throws IOException {
        int value = in.read();
        if (value < 0) {
            throw new EOFException("Unexpected end of data at " + in.getPosition());
        }
        return value;
    }

    /** Reads up to buffer.length raw bytes of the rest of the data into buffer; -1 at its end. */
    public int read(byte[] buffer) throws IOException {
        return in.read(buffer);
    }

    public short readUInt8() throws IOException {
        return (short) read();
    }

    public int readRevisionTag() throws IOException {
        return read();
    }

    private long readVarLong() throws IOException {
        long result = 0;
        int shift = 0;
        int value;
        do {
            value = read();
            if (shift < 64) {
                result |= (long) (value & 0x7F) << shift;
            }
            shift += 7;
        } while ((value & 0x80) != 0);
        return result;
    }

    public long readVarUInt32() throws IOException {
        return readVarLong() & 0xFFFFFFFFL;
    }

    public UInteger64 readVarUInt64() throws IOException {
        return new UInteger64(readVarLong());
    }

    public UInteger64 readUInt64() throws IOException {
        return readVarUInt64();
    }

    public int readUInt16() throws IOException {
        return (int) (readVarLong() & 0xFFFF);
    }

    public short readShort() throws IOException {
        return (short) readVarLong();
    }

    public int readInt() throws IOException {
        return (int) readVarLong();
    }

    public long readLong() throws IOException {
        return readVarLong();
    }

    public Date readDate() throws IOException {
        return new Date(readVarLong() * 1000L);
    }

    public byte[] readBytes(long count) throws IOException {
        return FileUtils.readBytes(in, (int) count);
    }

    public byte[] readBytes(int count) throws IOException {
        return FileUtils.readBytes(in, count);
    }

    public byte[] readRawBytes(long count) throws IOException {
        return readBytes(count);
    }

    /** A length-prefixed byte array. */
    public byte[] readBytes() throws IOException {
        return readBytes(readVarUInt32());
    }

    public byte[] readFingerprint() throws IOException {
        return readBytes();
    }

    /** A string of the given byte length; a trailing zero byte is dropped. */
    public String readString(int length) throws IOException {
        byte[] data = readBytes(length);
        int end = data.length;
        if (end > 0 && data[end - 1] == 0) {
            end--;
        }
        return new String(data, 0, end, StandardCharsets.UTF_8);
    }

    public String readString() throws IOException {
        return readString((int) readVarUInt32());
    }

    public TreeID readTreeId() throws IOException {
        return TreeID.of(readBytes(12));
    }

    public BaseRevision readRevision() throws IOException {
        return BaseRevision.readFromSource(in);
    }
}
