/*
 * Pairs a name with raw bytes, comparing and hashing the bytes by content rather than by array
 * identity; toString returns an empty string, so neither field appears in text.
 */
package ru.pelraro.libverify.payload

import java.io.Serializable

class NamedPayload(val name: String, val bytes: ByteArray) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NamedPayload

        if (name != other.name) return false
        if (!bytes.contentEquals(other.bytes)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + bytes.contentHashCode()
        return result
    }

    override fun toString(): String = ""
}
