/*
 * Serialises values onto a wrapped OutputStream: unsigned integers go out as base-128
 * variable-length groups, strings and byte arrays go behind such a length prefix, and revisions
 * and tree IDs are written by their own writeTo. Every writer appends straight to the stream in
 * call order, so a reader must take fields in the same order. Range checks throw
 * DataEncoderException, an IOException, before the value's first byte is written.
 */
package ru.pelraro.cloud.utils;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.text.Normalizer;
import java.util.Date;

import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;
import ru.pelraro.cloud.net.cloudapi.api2.revision.TreeID;

public class DataEncoder {

    public static class DataEncoderException extends IOException {
        private static final long serialVersionUID = 1L;
        
        public DataEncoderException(String message) {
            super(message);
        }
    }

    private OutputStream out;

    public DataEncoder(OutputStream out) {
        this.out = out;
    }

    public void writeBytesWithLength(byte[] data) throws IOException {
        // The length goes out as a variable-length U32, followed by the raw bytes with no
        // terminator.
        writeU32(data.length);
        out.write(data);
    }

    public void writeU16(int value) throws IOException {
        // Only the 16-bit range is checked here; the value is then encoded exactly like a U32,
        // taking one to three bytes.
        if ((value >= 0) && (value <= 0xffFF)) {
            writeU32((long) value);
        } else {
            throw new DataEncoderException("Value " + value + "is wrong for PU16 type!");
        }
    }

    public void writeU32(long value) throws IOException {
        if ((value < 0) || (value > 0xFFffFFffL)) {
            throw new DataEncoderException("Value " + value + "is to wrong for PU32 type!");
        }
        // Emits seven bits per byte, lowest group first, and sets the high bit on every byte but
        // the last; 300 gives 0xAC (0x2C plus the high bit) then 0x02, and the do-while writes a
        // single 0x00 for zero.
        do {
            int data = (int) (value & 0x7F);
            value >>>= 7;
            if (value != 0) {
                data |= 0x80;
            }
            out.write(data);
        } while (value > 0);
    }

    public void writeU64(BigInteger value) throws IOException {
        if ((value.compareTo(BigInteger.ZERO) < 0) || (value.compareTo(new BigInteger("18446744073709551615")) > 0)) {
            throw new DataEncoderException("Value " + value + "is wrong for PU64!");
        }
        do {
            // intValue keeps the low 32 bits, and only the lowest seven are used, so no needed
            // bits are lost; the maximum value takes ten bytes.
            int data = value.intValue() & 0x7F;
            value = value.shiftRight(7);
            int currentValue = value.signum();
            if (currentValue != 0) {
                data |= 0x80;
            }
            out.write(data);
        } while (value.signum() != 0);
    }

    public void writeUInteger64(UInteger64 value) throws IOException {
        long longValue = value.longValue();
        // No range check here; the unsigned shift treats a negative long as its 64-bit unsigned
        // pattern, which takes ten bytes.
        do {
            int current = (int) longValue & 0x7F;
            longValue >>>= 7;
            long newLongValue = longValue;
            if (newLongValue != 0) {
                current |= 0x80;
            }
            out.write(current);
        } while (longValue != 0);
    }

    public void writeRaw(byte[] data) throws IOException {
        out.write(data);
    }

    public void writeRevision(BaseRevision revision) throws IOException {
        revision.writeTo(out);
    }
    
    public void writeCString(String value) throws IOException {
        // Uses the platform default charset; the length prefix counts the trailing zero byte, so
        // "ab" is written as 3, 'a', 'b', 0.
        byte[] data = value.getBytes();

        writeU32(data.length + 1);
        out.write(data);
        out.write(0);
    }

    public void writeNormalizedString(String value) throws IOException {
        // NFC composes equivalent character sequences into one form, so the same visible text
        // always yields the same bytes.
        writeCString(Normalizer.normalize(value, Normalizer.Form.NFC));
    }

    public void writeDate(Date value) throws IOException {
        // Written as whole seconds since the epoch; a date at least one second before the epoch
        // gives a negative count, which writeU64 rejects.
        writeU64(BigInteger.valueOf(value.getTime() / 1000));
    }

    public void writeTreeId(TreeID treeId) throws IOException {
        treeId.writeTo(out);
    }

    public void writeU8(int value) throws IOException {
        if ((value < 0) || (value > 0xFF)) {
            throw new DataEncoderException("Value " + value + "is to big for U8!");
        }
        // Unlike the other integers, a U8 is one raw byte, not a variable-length group.
        out.write(value);
    }

    /**
     * writeShort, writeString, writeLong and writeBytes delegate unchanged to the writers above,
     * so writeString also normalises to NFC and writeLong rejects negative values.
     */
    public void writeShort(int value) throws IOException { writeU16(value); }

    public void writeString(String value) throws IOException { writeNormalizedString(value); }

    public void writeLong(long value) throws IOException { writeU64(BigInteger.valueOf(value)); }

    public void writeBytes(byte[] data) throws IOException { writeBytesWithLength(data); }
}
