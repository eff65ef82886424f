/*
 * Saves the visibility of up to three optional views, hides them, and restore() reapplies the
 * saved flags; null views are skipped.
 */
package com.vk.core.view.components.button

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible

/**
 * Hides the icons and the counter and remembers their visibility to restore it later.
 */
internal class ButtonIconsSnapshot(
    private val icon: AppCompatImageView?,
    private val trailingIcon: AppCompatImageView?,
    private val counter: View?,
) {
    /**
     * These initializers run before init, so they capture visibility prior to hiding.
     */
    private val iconVisible = icon?.isVisible == true
    private val trailingIconVisible = trailingIcon?.isVisible == true
    private val counterVisible = counter?.isVisible == true

    init {
        icon?.isVisible = false
        trailingIcon?.isVisible = false
        counter?.isVisible = false
    }

    fun restore() {
        // An icon whose drawable was cleared meanwhile stays hidden.
        icon?.isVisible = iconVisible && icon.drawable != null
        trailingIcon?.isVisible = trailingIconVisible && trailingIcon.drawable != null
        counter?.isVisible = counterVisible
    }
}
