/*
 * Wraps a node identifier as its uuid string, with equality and hashing on that string alone, plus
 * a factory that builds ids from raw bytes.
 */
package ru.pelraro.cloud.mediafile.model

import team.vk.cloud.core.utils.UuidConverter

class NodeId(val uuidString: String) {
    /**
     * Compares strings with the id built from sixteen bytes of -1, so any id built from the same
     * bytes also counts as max.
     */
    fun isMax(): Boolean = MAX == this

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NodeId) return false

        if (uuidString != other.uuidString) return false

        return true
    }

    override fun hashCode(): Int {
        return uuidString.hashCode()
    }

    override fun toString(): String {
        return "NodeId(uuidString=$uuidString)"
    }

    companion object NodeIdFactory {
        fun fromBytes(bytes: ByteArray) = NodeId(UuidConverter.bytesToUuidString(bytes))

        val max: NodeId
            get() = MAX

        /** All-zero id, the counterpart of [max]. */
        fun empty() = fromBytes(ByteArray(16))

        private val MAX = fromBytes(ByteArray(16) { (-1).toByte() })
    }
}
