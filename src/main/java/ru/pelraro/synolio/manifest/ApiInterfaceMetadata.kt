/*
 * Describes one API interface for the manifest: its names, transfer direction and optional
 * property and function lists, all serialized with kotlinx.serialization. Hashing leaves out the
 * fingerprint, just as equality does.
 */
package ru.pelraro.synolio.manifest

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import ru.pelraro.synolio.annotation.TransferDirection
import ru.pelraro.synolio.manifest.internal.util.isContentEquals

/**
 * The fingerprint is marked Transient, so it is not written out, and a decoded instance gets its
 * empty default back.
 */
@Serializable
data class ApiInterfaceMetadata(
    val shortName: String,
    val qualifiedName: String,
    val direction: TransferDirection = TransferDirection.BOTH,
    val properties: List<ApiInterfaceProperty>? = null,
    val functions: List<ApiFunction>? = null,
    @Transient
    val fingerprint: String = ""
) {
    // Lists are compared by content; the fingerprint is left out.
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is ApiInterfaceMetadata -> false
        shortName != other.shortName -> false
        qualifiedName != other.qualifiedName -> false
        direction != other.direction -> false
        !properties.isContentEquals(other.properties) -> false
        !functions.isContentEquals(other.functions) -> false
        else -> true
    }

    override fun hashCode(): Int {
        var result = shortName.hashCode()
        result = 31 * result + qualifiedName.hashCode()
        result = 31 * result + direction.hashCode()
        // List.hashCode mixes the elements in order, a null list adds 0, and the fingerprint is
        // skipped here as well.
        result = 31 * result + (properties?.hashCode() ?: 0)
        result = 31 * result + (functions?.hashCode() ?: 0)
        return result
    }
}
