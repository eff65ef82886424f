/*
 * Maps one folder entry: JSON name becomes displayName, home becomes absolutePath.
 */
package family.folders.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PelriNexDto(
    @SerialName("name")
    val displayName: String,
    @SerialName("home")
    val absolutePath: String,
)
