/*
 * Span for the show-more label that colours its text and optionally changes its font, exposing
 * that colour, its clickable flag and its url through ExtendedViewHook.
 */
package com.vk.core.view.components.text.expandable

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.view.View
import lego.screen.ExtendedViewHook
import theme.ThemeColors

internal class ShowMoreSpan(
    var onClick: (() -> Unit)? = null,
) : CharacterStyle(), ExtendedViewHook {

    var color: Int? = null
    var typeface: Typeface? = null

    private var url: String? = null
    private var clickable: Boolean = true

    /**
     * Falls back to the theme's default show-more colour when no colour is set; updateDrawState
     * paints the text with this value.
     */
    override val priority: Int
        get() = color ?: ThemeColors.resolveColor(ExpandableTextDefaults.defaultShowMoreColor)

    override val isAvailable: Boolean
        get() = clickable

    override fun onAttach(context: Context, view: View) {
    }

    override fun onDetach(context: Context, view: View) {
        // The click callback runs when the hook is detached; onAttach does nothing.
        onClick?.invoke()
    }

    override fun getTag(): String? = url

    override fun updateDrawState(tp: TextPaint) {
        tp.color = priority
        // A null typeface leaves the paint's current typeface untouched.
        typeface?.let { tp.typeface = it }
    }
}
