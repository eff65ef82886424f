/*
 * Decodes a JSON object whose folder entries sit under key list.
 */
package family.folders.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetFoldersDto(
    @SerialName("list")
    val folders: List<PelriNexDto>,
)
