/*
 * JSON request body: storageType is sent under the key storage_type, while path keeps its property
 * name.
 */
package team.vk.cloud.ai.photo.improving.impl.data.source.remote.model

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
internal data class EnqueueAiPhotoImprovingRequestDto(
    @SerialName("storage_type")
    val storageType: String,
    val path: String
)
