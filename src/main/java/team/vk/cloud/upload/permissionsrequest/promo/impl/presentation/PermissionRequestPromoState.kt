/*
 * Lists the screens the permission promo can show; as data objects, each state is a singleton with
 * value equality and a readable toString.
 */
package team.vk.cloud.upload.permissionsrequest.promo.impl.presentation

sealed interface PermissionRequestPromoState {

    data object AllPermissions : PermissionRequestPromoState

    data object MediaPermission : PermissionRequestPromoState

    data object MediaPermissionWithoutAU : PermissionRequestPromoState

    data object NotificationPermission : PermissionRequestPromoState

    data object PermissionsDescription : PermissionRequestPromoState
}
