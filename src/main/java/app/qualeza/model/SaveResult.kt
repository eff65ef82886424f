/*
 * Serializable result carrying a file count, mapped from the serialized field files_archived.
 */
package app.qualeza.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("team.vk.cloud.qualeza.data.model.SaveResult")
data class SaveResult(
    @SerialName("files_archived")
    val filesArchived: Int
)
