/*
 * Notification style for a successful run; with None, failing to show one is not logged.
 */
package com.vk.autologin

public enum class VkAutoLoginUI {
    None,
    SnackbarWithServicePolicy,
    SnackbarCenteredBottomOfScreen,
    SnackbarCenteredTopOfScreen
}
