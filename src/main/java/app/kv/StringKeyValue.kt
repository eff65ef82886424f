package app.kv

import com.google.flatbuffers.FlatBufferBuilder

/** A string setting, or one named segment. */
class StringKeyValue : KeyedEntry() {
    fun value(): String? = valuePosition().let { if (it != 0) __string(it) else null }

    companion object {
        fun createKeyValue(builder: FlatBufferBuilder, key: Int, value: Int): Int =
            builder.entry(key) { addOffset(1, value, 0) }
    }
}
