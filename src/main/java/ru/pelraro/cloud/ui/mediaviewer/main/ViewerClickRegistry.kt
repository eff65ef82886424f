/*
 * Process-wide holder of a single click callback. Each setClickListener call replaces the previous
 * one, and performClick does nothing before the first.
 */
package ru.pelraro.cloud.ui.mediaviewer.main

object ViewerClickRegistry {
    private var clickListener: (() -> Unit)? = null

    fun setClickListener(onClick: () -> Unit) {
        clickListener = onClick
    }

    fun performClick() {
        clickListener?.invoke()
    }
}
