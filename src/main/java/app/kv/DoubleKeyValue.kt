package app.kv

import com.google.flatbuffers.FlatBufferBuilder

/** A double setting. */
class DoubleKeyValue : KeyedEntry() {
    val value: Double get() = valuePosition().let { if (it != 0) bb.getDouble(it) else 0.0 }

    companion object {
        fun createKeyValue(builder: FlatBufferBuilder, key: Int, value: Double): Int =
            builder.entry(key) { addDouble(1, value, 0.0) }
    }
}
