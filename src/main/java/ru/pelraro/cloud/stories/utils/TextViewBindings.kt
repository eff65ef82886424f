package ru.pelraro.cloud.stories.utils

import android.view.View
import android.widget.TextView

// Text helpers of the story pages (Article/Marketing): a view without text is hidden (GONE), so the
// pages can copy the button's visibility onto its click frame.

/** Shows [text], or hides the view when the text is null or empty. */
internal fun TextView.bindText(text: CharSequence?) {
    this.text = text
    visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}

internal fun TextView.setTextOrHide(text: CharSequence?) = bindText(text)

/** VISIBLE when [visible], else GONE. */
internal fun View.bindVisibility(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

internal fun View.setIsVisible(visible: Boolean) = bindVisibility(visible)
