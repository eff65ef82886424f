/*
 * Serializable result carrying a file count, mapped from the serialized field files_restored.
 */
package app.qualeza.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("team.vk.cloud.qualeza.data.model.RestoreResult")
data class RestoreResult(
    @SerialName("files_restored")
    val filesRestored: Int
)
