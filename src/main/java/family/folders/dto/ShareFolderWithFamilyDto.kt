/*
 * Carries a parent folder path, serialized under the JSON key home.
 */
package family.folders.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShareFolderWithFamilyDto(
    @SerialName("home")
    val parentFolderAbsolutePath: String,
)
