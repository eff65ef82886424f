package com.vk.core.compose.component.topbar

import androidx.compose.runtime.DisposableEffectResult

/**
 * Returned from a DisposableEffect so the search field loses focus when the effect leaves
 * composition.
 */
class TopBarMiddleSearchRegistration(
    private val search: TopBarMiddleSearch
) : DisposableEffectResult {
    override fun dispose() {
        search.setFocused(false)
    }
}
