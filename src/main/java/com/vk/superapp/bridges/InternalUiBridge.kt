package com.vk.superapp.bridges

/**
 * Theme resources of the superapp's own screens; the host sets it as SuperappBridges.superappInternalUi.
 */
interface InternalUiBridge {
    val darkSakThemeRes: Int
    val lightSakThemeRes: Int
    val isServiceThemeEnabled: Boolean

    /** The dark or the light theme, following the theme of the given UI bridge. */
    fun getSakTheme(ui: WebViewBridge): Int = if (ui.isDarkTheme()) darkSakThemeRes else lightSakThemeRes
}
