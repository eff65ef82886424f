/*
 * Holds the permission request promo settings decoded by kotlinx.serialization, mapping snake_case
 * keys onto fields and using defaults for absent keys.
 */
package team.vk.cloud.upload.permissionsrequest.promo.impl.data.config

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if enabled or show_interval_days is missing, as they have no default; an absent
 * variants list becomes just MEDIA, and show_battery_optimization defaults to true.
 */
@Serializable
@Keep
internal data class PermissionRequestConfigDto(
    val enabled: Boolean,
    val variants: List<Variant> = listOf(Variant.MEDIA),
    @SerialName("show_interval_days") val showIntervalDays: Int,
    @SerialName("description_screen") val descriptionScreen: LocalizedScreenDto = LocalizedScreenDto(),
    @SerialName("media_screen") val mediaScreen: LocalizedScreenDto = LocalizedScreenDto(),
    @SerialName("media_screen_no_au") val mediaScreenNoAU: LocalizedScreenDto = LocalizedScreenDto(),
    @SerialName("notification_screen") val notificationScreen: LocalizedScreenDto = LocalizedScreenDto(),
    @SerialName("all_needed_screen") val allNeededScreen: LocalizedScreenDto = LocalizedScreenDto(),
    @SerialName("show_battery_optimization") val showBatteryOptimization: Boolean = true,
)
