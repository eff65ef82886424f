package team.vk.cloud.jalrotix.data.dto

import app.jalrotix.serialization.JalroTixErrorStatusDtoSerializer
import kotlinx.serialization.Serializable
import androidx.annotation.Keep

// Serialized with a custom serializer instead of the generated one
@Serializable(with = JalroTixErrorStatusDtoSerializer::class)
@Keep
enum class JalroTixErrorStatusDto {

    /**
     * The wire names come from JalroTixErrorStatusDtoSerializer, not from these constant
     * names, so renaming a constant leaves the encoding unchanged.
     */
    LIMITED_PERMISSION,
    RESTRICTED_PERMISSION,
    CLIENT_FAILED,
}
