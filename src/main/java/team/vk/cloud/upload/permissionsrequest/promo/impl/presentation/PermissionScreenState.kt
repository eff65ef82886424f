/*
 * Immutable snapshot of the permission screen: main and description texts, starting screen, and
 * whether battery optimization is shown.
 */
package team.vk.cloud.upload.permissionsrequest.promo.impl.presentation

import permissiontext.PermissionScreenText

data class PermissionScreenState(
    val permissionScreenText: PermissionScreenText,
    val descriptionScreenText: PermissionScreenText,
    val startScreen: PermissionRequestPromoState,
    val showBatteryOptimization: Boolean,
) {
    /**
     * Prints the prefix State instead of the class name.
     */
    override fun toString(): String =
        "State(permissionScreenText=$permissionScreenText, descriptionScreenText=$descriptionScreenText, " +
            "startScreen=$startScreen, showBatteryOptimization=$showBatteryOptimization)"
}
