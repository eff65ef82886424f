package app.kv

import com.google.flatbuffers.FlatBufferBuilder

/** A boolean setting. */
class FlagEntry : KeyedEntry() {
    val flag: Boolean get() = valuePosition().let { it != 0 && bb.get(it).toInt() != 0 }

    companion object {
        fun createFlagEntry(builder: FlatBufferBuilder, key: Int, flag: Boolean): Int =
            builder.entry(key) { addBoolean(1, flag, false) }
    }
}
