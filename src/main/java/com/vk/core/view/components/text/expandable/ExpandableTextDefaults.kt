/*
 * Holds the default text colour, show-more colour and collapsed line count (3) shared by the
 * expandable text components, with the colours kept as resource ids that are resolved against the
 * theme.
 */
package com.vk.core.view.components.text.expandable

import androidx.annotation.ColorRes
import app.resids.ResourceIds

object ExpandableTextDefaults {
    @ColorRes
    private val DEFAULT_TEXT_COLOR = ResourceIds.textColor

    @ColorRes
    private val DEFAULT_SHOW_MORE_COLOR = ResourceIds.showMoreColor

    private const val DEFAULT_MAX_LINES = 3

    @get:ColorRes
    val defaultTextColor get() = DEFAULT_TEXT_COLOR

    val defaultMaxLines get() = DEFAULT_MAX_LINES

    @get:ColorRes
    val defaultShowMoreColor get() = DEFAULT_SHOW_MORE_COLOR
}
