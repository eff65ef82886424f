/*
 * Wraps a Uuid with no boxing; fromBytes is the only way to build one, and it requires exactly 16
 * bytes.
 */
package app.filetab2

import kotlin.jvm.JvmInline
import kotlin.uuid.Uuid

/**
 * Identifies a node by its UUID.
 */
@JvmInline
value class NodeId private constructor(
    val uuid: Uuid,
) {
    fun toUuidString(): String = uuid.toString()

    companion object {
        // Sixteen bytes of 0xFF, the all-ones UUID.
        val ROOT_ID: NodeId = fromBytes(ByteArray(16) { 0xFF.toByte() })

        fun fromBytes(bytes: ByteArray): NodeId = NodeId(Uuid.fromByteArray(bytes))
    }
}
