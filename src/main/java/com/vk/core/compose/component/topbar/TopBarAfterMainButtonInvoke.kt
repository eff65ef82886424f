/*
 * Holds one shared function that wraps a ButtonImpl as TopBar.After.Main.Button.
 */
package com.vk.core.compose.component.topbar

internal object TopBarAfterMainButtonInvoke {
    val instance: (ButtonImpl) -> TopBar.After.Main.Button =
        { TopBar.After.Main.Button(it) }
}
