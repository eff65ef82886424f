/*
 * Holds one shared function that wraps a ButtonImpl as TopBar.Before.Button.
 */
package com.vk.core.compose.component.topbar

internal object TopBarBeforeButtonInvoke {
    val instance: (ButtonImpl) -> TopBar.Before.Button =
        { TopBar.Before.Button(it) }
}
