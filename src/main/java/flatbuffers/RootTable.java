/*
 * Locates the root table in a buffer and exposes its int field and a vector of references to
 * ItemTable tables.
 */
package flatbuffers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RootTable extends BaseTable {

  public RootTable() { }

  public static RootTable getRootAs(ByteBuffer _bb) {
    return init(_bb, new RootTable());
  }

  public static RootTable init(ByteBuffer _bb, RootTable obj) {
    // The caller's buffer is switched to little-endian and stays so; the int at its current
    // position is the root offset, relative to that position.
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb));
  }

  public RootTable __init(int _i, ByteBuffer _bb) { initialize(_i, _bb); return this; }

  public void initialize(int _i, ByteBuffer _bb) {
    super.init(_i, _bb);
  }

  public ItemTable get(ItemTable obj, int j) {
    int o = offset(6);
    // Follows the j-th relative offset in the vector to its table and re-initializes the given obj
    // there, returning it, or null when the field is absent.
    return o != 0 ? obj.__init(indirect(vector(o) + j * 4), buffer) : null;
  }

  public int getLength() {
    int o = offset(6);
    // Element count: the int stored just before the vector's elements.
    return o != 0 ? readIndirectInt(o) : 0;
  }

  public int get() {
    int o = offset(4);
    return o != 0 ? buffer.getInt(o + position) : 0;
  }
}
