package app.kv

import com.google.flatbuffers.FlatBufferBuilder

/** A byte setting. */
class ByteEntry : KeyedEntry() {
    val value: Byte get() = valuePosition().let { if (it != 0) bb.get(it) else 0 }

    companion object {
        fun createByteEntry(builder: FlatBufferBuilder, key: Int, value: Byte): Int =
            builder.entry(key) { addByte(1, value, 0) }
    }
}
