/*
 * Holds the toolbar mode and the secondary-auth flag used while loading.
 */
package com.vk.auth.ui.fastlogin

data class LoadingUiInfo(
    val toolbarMode: ToolbarMode,
    val secondaryAuthIsEnabled: Boolean,
)
