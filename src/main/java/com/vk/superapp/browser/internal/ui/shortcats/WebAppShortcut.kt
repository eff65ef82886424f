/*
 * Pairs a mini app with the icon for its shortcut, as built by ShortcutHelper.createShortcutIcon.
 */
package com.vk.superapp.browser.internal.ui.shortcats

import androidx.core.graphics.drawable.IconCompat
import com.vk.external.miniapp.net.app.WebApiApplication

data class WebAppShortcut(
    val app: WebApiApplication,
    val icon: IconCompat
) {
    override fun toString(): String = "ShortcutInfo(app=$app, icon=$icon)"
}
