/*
 * Delivers window insets to a VkBottomBarBase once, when the watched view is first attached to a
 * window.
 */
package com.vk.core.view.components.bottombar

import android.view.View
import androidx.core.view.ViewCompat

/** Внутренний класс для отслеживания прикрепления VkBottomBar */
internal class AttachStateListener(
    private val self: View,
    private val base: VkBottomBarBase
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        // Removing the listener first keeps this a one-shot handler for the first attach only.
        self.removeOnAttachStateChangeListener(this)
        // Pushes the current root insets to the bar at once, then asks for a fresh dispatch so the
        // bar's own insets listener also runs.
        ViewCompat.getRootWindowInsets(base)?.let { base.onInsetsChanged(it) }
        ViewCompat.requestApplyInsets(base)
    }

    override fun onViewDetachedFromWindow(v: View) = Unit
}
