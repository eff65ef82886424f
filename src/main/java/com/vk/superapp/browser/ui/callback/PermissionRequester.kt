/*
 * Requests a list of permissions, reporting either full grant or the denied subset.
 */
package com.vk.superapp.browser.ui.callback

interface PermissionRequester {

    fun requestPermissions(
            permissions: List<String>,
            onAllPermissionsGranted: () -> Unit,
            onPermissionsDenied: (deniedPermissions: List<String>) -> Unit
    )
}
