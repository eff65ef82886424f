/*
 * Creates a PermissionsRequestViewModel for a given promo type, used by provideFactory.
 */
package team.vk.cloud.upload.permissionsrequest.promo.impl.presentation

import team.vk.cloud.upload.permissionsrequest.promo.impl.domain.PermissionPromoType

interface PermissionsRequestViewModelFactory {

    fun create(promoType: PermissionPromoType): PermissionsRequestViewModel
}
