/*
 * Recognizes mini app shortcut ids by finding "web_app" anywhere in the id.
 */
package com.vk.superapp.browser.internal.ui.shortcats

internal object ShortcutIds {
    @JvmStatic
    fun isWebAppShortcut(id: String) = id.contains("web_app")
}
