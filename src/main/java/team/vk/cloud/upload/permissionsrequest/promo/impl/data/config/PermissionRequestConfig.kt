/*
 * Holds the promo settings: an on switch, the enabled promo types, the show interval in days, the
 * text for each permission screen, and a battery optimization flag.
 */
package team.vk.cloud.upload.permissionsrequest.promo.impl.data.config

import permissiontext.PermissionScreenText
import team.vk.cloud.upload.permissionsrequest.promo.impl.domain.PermissionPromoType

data class PermissionRequestConfig(
    val enabled: Boolean,
    val enabledVariants: Set<PermissionPromoType>,
    val showIntervalDays: Int,
    val descriptionScreen: PermissionScreenText,
    val mediaScreen: PermissionScreenText,
    val mediaScreenNoAU: PermissionScreenText,
    val notificationScreen: PermissionScreenText,
    val allNeededScreen: PermissionScreenText,
    val showBatteryOptimization: Boolean,
)
