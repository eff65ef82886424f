package app.kv

import com.google.flatbuffers.FlatBufferBuilder

/** A short setting. */
class ShortKeyValue : KeyedEntry() {
    val value: Short get() = valuePosition().let { if (it != 0) bb.getShort(it) else 0 }

    companion object {
        fun createKeyValue(builder: FlatBufferBuilder, key: Int, value: Short): Int =
            builder.entry(key) { addShort(1, value, 0) }
    }
}
