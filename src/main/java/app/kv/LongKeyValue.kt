package app.kv

import com.google.flatbuffers.FlatBufferBuilder

/** A long setting. */
class LongKeyValue : KeyedEntry() {
    fun value(): Long = valuePosition().let { if (it != 0) bb.getLong(it) else 0L }

    companion object {
        fun createKeyValue(builder: FlatBufferBuilder, key: Int, value: Long): Int =
            builder.entry(key) { addLong(1, value, 0L) }
    }
}
