/*
 * Reads one table's fields from a little-endian ByteBuffer through BaseTable's vtable lookup,
 * where offset gives each field's slot position and zero means the field is absent. An absent
 * field makes a getter return 0 or false. Slot 16 refers to a vector of ints.
 */
package flatbuffers;

import java.nio.ByteBuffer;

public final class ItemTable extends BaseTable {
  public ItemTable() {
  }

  public ItemTable __init(int _i, ByteBuffer _bb) {
    initialize(_i, _bb);
    return this;
  }

  public void initialize(int _i, ByteBuffer _bb) {
      super.init(_i, _bb);
  }

  public int get(final int offset) {
    int o = offset(16);
    // Element j sits j*4 bytes into the vector data, so index 2 reads vector(o)+8; callers keep j
    // below the count from getAsReferenceTo.
    return o != 0 ? buffer.getInt(vector(o) + offset * 4) : 0;
  }

  public int getAsReferenceTo() {
    int o = offset(16);
    // Reads the int at the start of the vector referenced by slot 16, which is the four bytes
    // vector() skips before the elements.
    return o != 0 ? readIndirectInt(o) : 0;
  }

  public boolean getFlag() {
    int o = offset(6);
    // Any non-zero byte counts as true.
    return o != 0 ? 0!=buffer.get(o + position) : false;
  }

  public short getAsShort() {
    int o = offset(14);
    return o != 0 ? buffer.getShort(o + position) : 0;
  }

  public int get() {
    int o = offset(4);
    return o != 0 ? buffer.getInt(o + position) : 0;
  }

  public short getSize() {
    int o = offset(8);
    return o != 0 ? buffer.getShort(o + position) : 0;
  }

  public short getTypeSize() {
    int o = offset(12);
    return o != 0 ? buffer.getShort(o + position) : 0;
  }

}
