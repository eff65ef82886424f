package app.kv

import com.google.flatbuffers.BaseVector
import com.google.flatbuffers.FlatBufferBuilder
import com.google.flatbuffers.Table
import java.nio.ByteBuffer

/**
 * One key/value table of the settings buffer: the key string is field 0 and the value field 1.
 * A value left at its default is not stored, so reading it gives the default back.
 */
abstract class KeyedEntry : Table() {
    internal fun assign(position: Int, buffer: ByteBuffer) {
        __reset(position, buffer)
    }

    fun key(): String? = valuePosition(0).let { if (it != 0) __string(it) else null }

    /** Absolute position of field [slot], or 0 when the field is absent. */
    protected fun valuePosition(slot: Int = 1): Int = __offset(4 + 2 * slot).let { if (it != 0) it + bb_pos else 0 }
}

/** A vector of entry tables; vectors written from sorted maps are ordered by key. */
class EntryVector<T : KeyedEntry>(private val create: () -> T) : BaseVector() {
    internal fun assign(vector: Int, buffer: ByteBuffer): EntryVector<T> {
        __reset(vector, 4, buffer)
        return this
    }

    operator fun get(index: Int): T {
        val position = __element(index)
        return create().also { it.assign(position + bb.getInt(position), bb) }
    }

    fun getAt(index: Int): T = get(index)

    /** Binary search by key, in the String order the writer's sorted maps use. */
    fun find(key: String): T? {
        var low = 0
        var high = length() - 1
        while (low <= high) {
            val middle = (low + high) ushr 1
            val entry = get(middle)
            val order = entry.key().orEmpty().compareTo(key)
            when {
                order < 0 -> low = middle + 1
                order > 0 -> high = middle - 1
                else -> return entry
            }
        }
        return null
    }
}

/** Writes an entry table: the key offset, then whatever [value] adds as field 1. */
internal inline fun FlatBufferBuilder.entry(key: Int, value: FlatBufferBuilder.() -> Unit): Int {
    startTable(2)
    addOffset(0, key, 0)
    value()
    return endTable()
}
