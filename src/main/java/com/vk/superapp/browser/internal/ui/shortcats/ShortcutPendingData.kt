/*
 * Holds a pending shortcut id, which may be null, together with the source that asked for it.
 */
package com.vk.superapp.browser.internal.ui.shortcats

data class ShortcutPendingData(val pendingIdForShortcut: String?, val source: ShortcutSource) {

    enum class ShortcutSource {
        BRIDGE, ACTION_MENU, REQUEST,
    }
}
