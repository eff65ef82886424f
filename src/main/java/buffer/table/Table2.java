/*
 * Base reader for tables stored in a ByteBuffer. init records the table position and finds its
 * vtable, fieldOffset maps a slot to a table-relative offset, and indirect and vector follow
 * stored int offsets to their targets.
 */
package buffer.table;

import java.nio.ByteBuffer;

public class Table2 {
    protected int offset;
    protected ByteBuffer buffer;
    private int vtableStart;
    private int vtableLength;
    Cache cache = Cache.create();

    /**
     * Example: at n = 20 with a stored int of 8, the result is 28.
     */
    protected int indirect(int n) {
        n += this.buffer.getInt(n);
        return n;
    }

    // Returns 0 when the field lies outside the vtable
    protected int fieldOffset(int n) {
        int n2 = n < this.vtableLength ? (int)this.buffer.getShort(this.vtableStart + n) : 0;
        return n2;
    }

    /**
     * A null buffer zeroes the vtable length, so every non-negative slot then reads as absent.
     */
    protected void init(int n, ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
        if (byteBuffer != null) {
            this.offset = n;
            // The table starts with a signed offset back to its vtable
            this.vtableStart = n - byteBuffer.getInt(n);
            this.vtableLength = this.buffer.getShort(this.vtableStart);
        } else {
            this.offset = 0;
            this.vtableStart = 0;
            this.vtableLength = 0;
        }
    }

    /**
     * Adds the stored offset plus 4 to skip the length prefix. For example, offset 100, field 8
     * and stored 20 give 132, the first element.
     */
    protected int vector(int n) {
        return (n += this.offset) + this.buffer.getInt(n) + 4;
    }

    protected int getIndirectInt(int n) {
        int n2 = this.indirect(n + this.offset);
        return this.buffer.getInt(n2);
    }
}
