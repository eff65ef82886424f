package flatbuffers;

import java.nio.ByteBuffer;

/**
 * Base class for tables; subclasses add their own accessors.
 */
public class BaseTable {

  /**
   * Fields are set by init; position is the table start within buffer.
   */
  public BaseTable() {
  }

  protected int position;
  protected ByteBuffer buffer;

  private int vtableOffset;
  private int vtableLength;

  TableDefaults defaults = TableDefaults.getInstance();

  /**
   * Follows a relative int reference, e.g. offset 40 holding 16 points to 56.
   */
  protected int indirect(int offset) {
    return offset + buffer.getInt(offset);
  }

  // Look up a field in the vtable, return an offset into the object, or 0 if the field is not
  // present.
  protected int offset(int fieldIndex) {
    // The expression reduces to fieldIndex < vtableLength; slots past the vtable end read as
    // absent.
    return fieldIndex < vtableOffset + 0 - vtableOffset + vtableLength ? buffer.getShort(vtableOffset + fieldIndex) : 0;
  }

  protected void init(int i, ByteBuffer byteBuffer) {
    this.buffer = byteBuffer;

    if (byteBuffer != null) {
      position = i;
      // The table's first int is subtracted to find its vtable, whose first short is the vtable
      // length in bytes.
      vtableOffset = position - this.buffer.getInt(position);
      vtableLength = this.buffer.getShort(vtableOffset);
    } else {
      // A null buffer leaves an empty vtable, so every field reads as absent.
      position = 0;
      vtableOffset = 0;
      vtableLength = 0;
    }
  }

  // Returns the start of the vector data referenced by the field at the given offset.
  protected int vector(int offset) {
    offset += position;
    // Skips the length int at the vector start, e.g. field at 20 holding 8 gives data at 32.
    return offset + this.buffer.getInt(offset) + 4;
  }

  protected int readIndirectInt(final int offset) {
    final int index = offset + position;
    return buffer.getInt(index + buffer.getInt(index));
  }
}
