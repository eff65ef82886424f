/*
 * User events and permission outcomes sent to the permission promo screen's presentation logic;
 * the two Boolean payloads carry whether the permission ended up granted.
 */
package team.vk.cloud.upload.permissionsrequest.promo.impl.presentation

sealed interface PermissionScreenAction {
    data object GoToPermissionClick : PermissionScreenAction
    data object GrantPermissionClick : PermissionScreenAction
    data class CloseClick(val granted: Boolean) : PermissionScreenAction
    data object DescriptionClick : PermissionScreenAction
    data object DescriptionScreenShown : PermissionScreenAction
    data object RequestPermission : PermissionScreenAction
    data class PermissionDialogResult(val granted: Boolean) : PermissionScreenAction
}
