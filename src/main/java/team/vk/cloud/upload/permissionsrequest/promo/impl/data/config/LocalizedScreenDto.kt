/*
 * Serializable Russian and English screen texts, each defaulting to ScreenTextDto() when absent.
 */
package team.vk.cloud.upload.permissionsrequest.promo.impl.data.config

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class LocalizedScreenDto(
    val ru: ScreenTextDto = ScreenTextDto(),
    val en: ScreenTextDto = ScreenTextDto(),
)
