/*
 * Decides whether the auto-upload permission promo may be shown. The result needs three gates,
 * checked in order. First, the promo must be enabled in PermissionRequestConfig. Second, at least
 * one enabled variant must still lack a permission, given the current auto-upload setting. Third,
 * the configured interval must have passed in PromoTimeSpentRepository. The variant checks combine
 * config.enabledVariants, the auto-upload flag from PermissionsRequestPromoDependencies and the
 * grant state from PromoPermissionsRepository.
 */
package team.vk.cloud.upload.permissionsrequest.promo.impl.domain

import team.vk.cloud.upload.permissionsrequest.promo.api.domain.CanShowAutouploadRequestPermissionsUseCase
import team.vk.cloud.upload.permissionsrequest.promo.impl.PermissionsRequestPromoDependencies
import team.vk.cloud.upload.permissionsrequest.promo.impl.data.PromoPermissionsRepository
import team.vk.cloud.upload.permissionsrequest.promo.impl.data.PromoTimeSpentRepository
import team.vk.cloud.upload.permissionsrequest.promo.impl.data.config.PermissionRequestConfig
import javax.inject.Inject

internal class CanShowAutouploadRequestPermissionsUseCaseImpl @Inject constructor(
    private val permissionsRequestPromoDependencies: PermissionsRequestPromoDependencies,
    private val promoTimeSpentRepository: PromoTimeSpentRepository,
    private val config: PermissionRequestConfig,
    private val promoPermissionsRepository: PromoPermissionsRepository
) : CanShowAutouploadRequestPermissionsUseCase {

    override fun invoke(): Boolean {
        // The && operator short-circuits left to right. A disabled promo therefore never touches
        // the repositories, and the interval is queried only once some variant applies.
        return isPromoEnabled() && canShowAnyPermission() && isTimeSpentEnough()
    }

    private fun isAutoUploadEnabled(): Boolean = permissionsRequestPromoDependencies.isAutoUploadEnabled()

    private fun isPromoEnabled() = config.enabled

    private fun isTimeSpentEnough(): Boolean {
        return promoTimeSpentRepository.isIntervalElapsed(intervalDays = config.showIntervalDays)
    }

    private fun canShowAnyPermission(): Boolean {
        return canShowMediateka() || canShowPush() || canShowMediaAndPush()
    }

    /**
     * Read-storage access matters in either auto-upload state. MEDIATEKA covers auto-upload on and
     * MEDIA_PERMISSION_WITHOUT_AU covers auto-upload off, so the two branches exclude each other.
     */
    private fun isMediatekaPermissionNeeded(): Boolean {
        return (config.enabledVariants.contains(PermissionPromoType.MEDIATEKA)
                && isAutoUploadEnabled())
                || (config.enabledVariants.contains(PermissionPromoType.MEDIA_PERMISSION_WITHOUT_AU)
                && isAutoUploadEnabled().not())
    }

    private fun canShowMediateka(): Boolean {
        return isMediatekaPermissionNeeded() && promoPermissionsRepository.isReadStoragePermissionGranted().not()
    }

    /**
     * Example: with variants {PUSH} and auto-upload off, this returns false even without
     * notification access, because the push variants need auto-upload on.
     */
    private fun canShowPush(): Boolean {
        return config.enabledVariants.contains(PermissionPromoType.PUSH)
                && isAutoUploadEnabled()
                && promoPermissionsRepository.areNotificationsGranted().not()
    }

    private fun canShowMediaAndPush(): Boolean {
        return config.enabledVariants.contains(PermissionPromoType.MEDIA_AND_PUSH)
                && isAutoUploadEnabled()
                && promoPermissionsRepository.isReadStoragePermissionGranted().not()
                && promoPermissionsRepository.areNotificationsGranted().not()
    }
}
