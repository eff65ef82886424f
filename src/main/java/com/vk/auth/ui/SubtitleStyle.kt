/*
 * A link span that calls the view's onLinkClick callback, if one is set, when tapped, and draws
 * its text underlined in the given color.
 */
package com.vk.auth.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class SubtitleStyle internal constructor(
    private val color: Int,
    private val view: VkAuthIncorrectLoginView) : ClickableSpan() {
    override fun onClick(widget: View) {
        view.onLinkClick?.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
        ds.color = color
    }
}
