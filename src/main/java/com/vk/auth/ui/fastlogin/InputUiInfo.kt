/*
 * Holds the toolbar mode for the fast-login input state.
 */
package com.vk.auth.ui.fastlogin

data class InputUiInfo(
    val toolbarMode: ToolbarMode
)
