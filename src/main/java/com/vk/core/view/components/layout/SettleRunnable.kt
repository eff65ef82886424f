/*
 * Settles the toolbar once scrolling on a target view stops. It drops the overlay target if that
 * target was the sync target. For the current scroll target, it either offsets the pinned toolbar
 * or resets it.
 */
package com.vk.core.view.components.layout

import android.view.View

internal class SettleRunnable(
    private val view: View?,
    private val layout: VkCoordinatorLayout,
    private val target: View?
) : Runnable {
    override fun run() {
        val canScrollUp = layout.canTargetScrollUp(target)
        if (layout.scrollSyncTarget === target) {
            layout.overlayTargetView = null
        }

        // The toolbar is left as it is when another view has become the scroll target.
        if (layout.scrollTargetView === target) {
            if (canScrollUp) {
                layout.offsetPinnedToolbar(
                    showOnTop = layout.showEnterAlwaysOnTarget,
                    toolbarPinnedExplicit = false,
                    offsetBy = layout.getTargetScrollOffsetStatic(target),
                )
            } else {
                layout.resetToolbarScrollQuick()
            }
        }
    }
}
