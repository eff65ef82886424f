/*
 * Appends a tinted suffix icon to the TextView's text. The icon is drawn by an IconSpan over a
 * non-breaking space, after a second non-breaking space.
 */
package com.vk.auth.ui

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.TextView
import attrres.ResourceIds
import com.vk.core.extensions.getTintedDrawable
import iconres.IconResources
import spans.IconSpan

fun TextView.appendIcon() {
    val iconDrawable = context.getTintedDrawable(IconResources.suffixIcon, ResourceIds.suffixIconTint)

    val spannable = SpannableStringBuilder(this.text).apply {
        append('\u00a0')
        // For the text "Name", the first append makes the length 5, so the span covers [5, 6),
        // which is only the second space.
        val iconIndex = length
        append('\u00a0')
        setSpan(
            IconSpan(iconDrawable),
            iconIndex,
            length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
    }
    this.text = spannable
}
