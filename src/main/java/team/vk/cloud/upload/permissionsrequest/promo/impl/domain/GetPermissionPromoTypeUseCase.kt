/*
 * Picks which single promo variant to show, or null when none applies. Candidates are tested in
 * the order of the when branches. Each test needs the variant enabled in config, the matching
 * auto-upload state and every permission it asks for still missing. Neither config.enabled nor the
 * show interval is read here.
 */
package team.vk.cloud.upload.permissionsrequest.promo.impl.domain

import team.vk.cloud.upload.permissionsrequest.promo.impl.PermissionsRequestPromoDependencies
import team.vk.cloud.upload.permissionsrequest.promo.impl.data.PromoPermissionsRepository
import team.vk.cloud.upload.permissionsrequest.promo.impl.data.config.PermissionRequestConfig
import javax.inject.Inject

class GetPermissionPromoTypeUseCase @Inject constructor(
    private val permissionsRequestPromoDependencies: PermissionsRequestPromoDependencies,
    private val promoPermissionsRepository: PromoPermissionsRepository,
    private val config: PermissionRequestConfig,
) {

    /**
     * Order decides overlaps. With auto-upload on, storage and notifications both missing, and
     * MEDIA_AND_PUSH, MEDIATEKA and PUSH all enabled, the result is MEDIA_AND_PUSH. Whenever
     * CanShowAutouploadRequestPermissionsUseCaseImpl finds any variant showable, one of these
     * branches matches.
     */
    fun getPermissionPromoType(): PermissionPromoType? = when {
        canShowMediaPermissionWithoutAu() -> PermissionPromoType.MEDIA_PERMISSION_WITHOUT_AU
        canShowMediaAndPush() -> PermissionPromoType.MEDIA_AND_PUSH
        canShowMediateka() -> PermissionPromoType.MEDIATEKA
        canShowPush() -> PermissionPromoType.PUSH
        else -> null
    }

    /**
     * This is the only branch for auto-upload off; all the others require it on.
     */
    private fun canShowMediaPermissionWithoutAu(): Boolean {
        return permissionsRequestPromoDependencies.isAutoUploadEnabled().not()
                && promoPermissionsRepository.isReadStoragePermissionGranted().not()
                && config.enabledVariants.contains(PermissionPromoType.MEDIA_PERMISSION_WITHOUT_AU)
    }

    private fun canShowMediateka(): Boolean {
        return promoPermissionsRepository.isReadStoragePermissionGranted().not()
                && permissionsRequestPromoDependencies.isAutoUploadEnabled()
                && config.enabledVariants.contains(PermissionPromoType.MEDIATEKA)
    }

    private fun canShowPush(): Boolean {
        return promoPermissionsRepository.areNotificationsGranted().not()
                && permissionsRequestPromoDependencies.isAutoUploadEnabled()
                && config.enabledVariants.contains(PermissionPromoType.PUSH)
    }

    private fun canShowMediaAndPush(): Boolean {
        return permissionsRequestPromoDependencies.isAutoUploadEnabled()
                && promoPermissionsRepository.isReadStoragePermissionGranted().not()
                && promoPermissionsRepository.areNotificationsGranted().not()
                && config.enabledVariants.contains(PermissionPromoType.MEDIA_AND_PUSH)
    }
}
