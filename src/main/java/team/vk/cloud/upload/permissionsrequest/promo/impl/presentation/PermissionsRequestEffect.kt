/*
 * Effects the permission promo view model emits for the screen to act on: open the description, go
 * to permissions, request a permission, or close with the resulting permission state.
 */
package team.vk.cloud.upload.permissionsrequest.promo.impl.presentation

import team.vk.cloud.upload.permissionsrequest.promo.api.domain.AutouploadPermissionState

sealed interface PermissionsRequestEffect {

    data object OpenDescriptionScreen : PermissionsRequestEffect

    data object GoToPermissions : PermissionsRequestEffect

    data class ClosePromo(val autouploadPermissionState: AutouploadPermissionState) : PermissionsRequestEffect

    data object RequestPermission : PermissionsRequestEffect
}
