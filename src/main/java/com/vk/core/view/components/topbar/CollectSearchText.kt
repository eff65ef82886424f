/*
 * Collects the search's interaction flow, letting a MiddleSearchCollector copy text interactions
 * into the given field state.
 */
package com.vk.core.view.components.topbar

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal suspend fun collectSearchText(search: VkTopBar.Middle.Search, state: MutableState<TextFieldValue>) {
    search.interactionSource.interactions.collect(MiddleSearchCollector(state))
}
