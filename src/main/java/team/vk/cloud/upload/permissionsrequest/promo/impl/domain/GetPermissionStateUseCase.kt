/*
 * Maps the two grant flags from PromoPermissionsRepository to an AutouploadPermissionState, with
 * read-storage access as the minimum.
 */
package team.vk.cloud.upload.permissionsrequest.promo.impl.domain

import team.vk.cloud.upload.permissionsrequest.promo.api.domain.AutouploadPermissionState
import team.vk.cloud.upload.permissionsrequest.promo.impl.data.PromoPermissionsRepository

class GetPermissionStateUseCase(private val promoPermissionsRepository: PromoPermissionsRepository) {

    fun getPermissionState(): AutouploadPermissionState {
        val permissionGranted = promoPermissionsRepository.isReadStoragePermissionGranted()
        val notificationsGranted = promoPermissionsRepository.areNotificationsGranted()

        // Notifications count only on top of storage. Storage false with notifications true gives
        // PERMISSION_NOT_GRANTED, and storage true with notifications false gives
        // MINIMUM_PERMISSION_GRANTED.
        return when {
            permissionGranted && notificationsGranted -> AutouploadPermissionState.ALL_PERMISSION_GRANTED
            permissionGranted -> AutouploadPermissionState.MINIMUM_PERMISSION_GRANTED
            else -> AutouploadPermissionState.PERMISSION_NOT_GRANTED
        }
    }
}
