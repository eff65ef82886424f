package ru.pelraro.cloud.gallery.v2

import team.vk.cloud.core.permissions.delegates.BasePermissionsDelegate
import team.vk.cloud.core.permissions.delegates.PermissionResultListener
import team.vk.cloud.core.permissions.delegates.PermissionState

/**
 * Asks the delegate's permissions and hands the resulting states and request code to [onResult].
 * The delegate has no error message of its own to show, so [showError] shows nothing more.
 */
internal fun BasePermissionsDelegate.requestPermissions(
    showError: Boolean,
    onResult: (Collection<PermissionState>, Int) -> Unit,
) {
    request(resultListener = PermissionResultListener { states, code -> onResult(states, code) })
}
