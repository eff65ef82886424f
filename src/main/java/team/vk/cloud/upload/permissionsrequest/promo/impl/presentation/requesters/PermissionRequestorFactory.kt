/*
 * Builds the permission requestor for a promo type and caches it, so repeated lookups for the same
 * type return one shared instance. Each type maps to a media, push or combined media-and-push
 * requestor wired with the injected delegates, theme and config.
 */
package team.vk.cloud.upload.permissionsrequest.promo.impl.presentation.requesters

import team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate
import team.vk.cloud.upload.permissionsrequest.promo.impl.data.config.PermissionRequestConfig
import team.vk.cloud.upload.permissionsrequest.promo.impl.domain.PermissionPromoType
import requestors.MediaAndPushRequestor
import requestors.MediaRequestor
import requestors.PermissionRequestor
import requestors.PushRequestor
import ru.pelraro.cloud.uikit.config.ThemeProvider

class PermissionRequestorFactory(
    private val readStoragePermissionDelegate: ReadStoragePermissionsDelegate,
    private val notificationsPermissionDelegate: NotificationsPermissionDelegate,
    private val batteryOptimizationDelegate: BatteryOptimizationDelegate,
    private val themeProvider: ThemeProvider,
    private val config: PermissionRequestConfig,
) {

    private val requestors = mutableMapOf<PermissionPromoType, PermissionRequestor>()

    fun requestorFor(permissionType: PermissionPromoType): PermissionRequestor {
        return requestors.getOrPut(permissionType) {
            // Used as an expression, this when must cover every type, so a new type needs a branch
            // here to compile.
            when (permissionType) {
                PermissionPromoType.MEDIATEKA -> MediaRequestor(readStoragePermissionDelegate)
                PermissionPromoType.PUSH -> PushRequestor(notificationsPermissionDelegate, themeProvider)
                // Same class as MEDIATEKA but a separate cached instance, since the map is keyed
                // by type.
                PermissionPromoType.MEDIA_PERMISSION_WITHOUT_AU -> MediaRequestor(readStoragePermissionDelegate)
                PermissionPromoType.MEDIA_AND_PUSH -> MediaAndPushRequestor(
                    notificationPermissionsDelegate = notificationsPermissionDelegate,
                    storagePermissionDelegate = readStoragePermissionDelegate,
                    batteryOptimizationDelegate = batteryOptimizationDelegate,
                    isShowBatteryOptimization = config.showBatteryOptimization,
                    isDarkTheme = themeProvider.isDarkTheme()
                )
            }
        }
    }
}
