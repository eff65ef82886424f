/*
 * Lists the permission promo variants a config may enable, each bound by its serial name to the
 * JSON string it decodes from.
 */
package team.vk.cloud.upload.permissionsrequest.promo.impl.data.config

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
internal enum class Variant {
    @SerialName("media") MEDIA,
    @SerialName("notifications") NOTIFICATIONS,
    @SerialName("all") ALL,
    @SerialName("media_permission_without_au") MEDIA_PERMISSION_WITHOUT_AU,
}
