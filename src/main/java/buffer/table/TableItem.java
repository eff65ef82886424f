package buffer.table;

import java.nio.ByteBuffer;

/**
 * Table element of the vector read by {@link RootTable#getVectorItem}.
 */
public final class TableItem
extends Table2 {

    public TableItem wrapAt(int n, ByteBuffer byteBuffer) {
        this.init(n, byteBuffer);
        return this;
    }
}
