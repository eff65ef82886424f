/*
 * Reads a root table from a buffer that it switches to little-endian. The int at the buffer's
 * position is an offset from that position to the table. Field slot 4 holds an inline int, and
 * slot 6 holds a vector of table offsets; an absent field yields 0 or null.
 */
package buffer.table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RootTable
extends Table2 {
    public static RootTable getRootAs(ByteBuffer byteBuffer) {
        return RootTable.initRoot(byteBuffer, new RootTable());
    }

    public static RootTable initRoot(ByteBuffer byteBuffer, RootTable table) {
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // Example: with position 8 and a stored int of 16, the table starts at 24. Note that this
        // changes the caller's buffer byte order.
        return table.wrapAt(byteBuffer.getInt(byteBuffer.position()) + byteBuffer.position(), byteBuffer);
    }

    public RootTable wrapAt(int n, ByteBuffer byteBuffer) {
        this.initAt(n, byteBuffer);
        return this;
    }

    public void initAt(int n, ByteBuffer byteBuffer) {
        this.init(n, byteBuffer);
    }

    /**
     * Element n lies 4n bytes past the vector's first element, and indirect follows its stored
     * offset. For example, with n = 2 the offset is read 8 bytes in.
     */
    public TableItem getVectorItem(TableItem item, int n) {
        int n2 = this.fieldOffset(6);
        if (n2 != 0) {
            // Vector elements are 4-byte offsets to tables
            return item.wrapAt(this.indirect(this.vector(n2) + n * 4), this.buffer);
        }
        return null;
    }

    /**
     * The int at the vector's target is its length prefix, so this returns the element count, or 0
     * when the field is absent.
     */
    public int getSize() {
        int n = this.fieldOffset(6);
        if (n != 0) {
            return this.getIndirectInt(n);
        }
        return 0;
    }

    public int getValue() {
        int n = this.fieldOffset(4);
        if (n != 0) {
            return this.buffer.getInt(n + this.offset);
        }
        return 0;
    }
}
