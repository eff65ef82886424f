package app.kv

import com.google.flatbuffers.FlatBufferBuilder

/** An int setting. */
class IntKeyValue : KeyedEntry() {
    val value: Int get() = valuePosition().let { if (it != 0) bb.getInt(it) else 0 }

    companion object {
        fun createKeyValue(builder: FlatBufferBuilder, key: Int, value: Int): Int =
            builder.entry(key) { addInt(1, value, 0) }
    }
}
