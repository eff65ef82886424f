/*
 * Bundles the inputs for decorating a search field: current text, hint, optional right, extra and
 * voice actions, a required clear action, a loading flag and the overlay mode.
 */
package com.vk.core.compose.component

import androidx.compose.runtime.Immutable
import com.vk.core.compose.component.search.Search.OverlayMode
import com.vk.core.compose.component.search.SearchRight

@Immutable
internal data class SearchDecorationParams (
    val text: String,
    val hint: String,
    val right: SearchRight?,
    val extra: SearchRight?,
    val clear: SearchRight,
    val voice: SearchRight?,
    val loading: Boolean,
    val overlayMode: OverlayMode,
)
