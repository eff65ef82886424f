/*
 * Forwards the outcome of a permission request to the given file chooser, either cancelling it or
 * opening it with the camera and gallery flags fixed at construction.
 */
package com.vk.superapp.browser.internal.utils

import com.vk.superapp.bridges.SuperappUiRouterBridge

internal class FileChooserPermissionCallback(
    private val chooser: VkWebFileChooserImpl,
    private val openCamera: Boolean,
    private val openGallery: Boolean
) : SuperappUiRouterBridge.PermissionCallback {

    override fun onPermissionsGranted(permissions: List<String>) {
        chooser.cancel()
    }

    override fun onPermissionsDenied() {
        chooser.openChooser(openCamera, openGallery)
    }
}
