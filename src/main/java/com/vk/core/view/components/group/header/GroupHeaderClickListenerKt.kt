/*
 * Attaches an optional click callback to a view, makes it unclickable when the callback is null,
 * and can keep a ripple background in step.
 */
package com.vk.core.view.components.group.header

import android.view.View
import com.vk.core.design.ripple.setBackgroundResourceRipple
import app.resids.BackgroundRes

internal fun View.setClickListener(
    listener: (() -> Unit)?,
    setupBackground: Boolean = false,
) {
    if (listener != null) {
        setOnClickListener { listener() }
    } else {
        setOnClickListener(null)
        // Must come after setOnClickListener, because that call marks the view clickable even when
        // given null.
        isClickable = false
    }
    if (setupBackground) {
        // Without a listener the ripple background is cleared (resource 0)
        setBackgroundResourceRipple(if (listener != null) BackgroundRes.clickableBackground else 0)
    }
}
