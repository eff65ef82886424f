package app.kv

import com.google.flatbuffers.FlatBufferBuilder

/** A float setting. */
class FloatKeyValue : KeyedEntry() {
    val value: Float get() = valuePosition().let { if (it != 0) bb.getFloat(it) else 0f }

    companion object {
        fun createKeyValue(builder: FlatBufferBuilder, key: Int, value: Float): Int =
            builder.entry(key) { addFloat(1, value, 0.0) }
    }
}
