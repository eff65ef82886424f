/*
 * Serves as a DisposableEffect result that clears the search's focus request once the effect
 * leaves composition.
 */
package com.vk.core.compose.component.topbar

import androidx.compose.runtime.DisposableEffectResult

class TopBarMiddleSearchRegistration(
    private val search: TopBar.Middle.Search
) : DisposableEffectResult {
    override fun dispose() {
        search.requestFocus = false
    }
}
