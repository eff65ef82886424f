package com.vk.superapp.browser.internal.ui.menu.action

import android.content.Context
import androidx.appcompat.view.ContextThemeWrapper
import com.vk.superapp.bridges.SuperappBridges
import app.resids.SakThemeRes

/**
 * Wraps a context in the menu theme, choosing the variant with icons when the UI config enables
 * menu icons, otherwise the default one.
 */
fun Context.withMenuTheme(): Context {
    val themeResId = when {
        SuperappBridges.getUiConfig().isMenuIconsEnabled() -> SakThemeRes.menuThemeWithIcons
        else -> SakThemeRes.menuThemeDefault
    }
    return ContextThemeWrapper(this, themeResId)
}
