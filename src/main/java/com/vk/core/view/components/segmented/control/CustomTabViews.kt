package com.vk.core.view.components.segmented.control

import android.view.View

/**
 * Sets the state of the segmented control's custom tab views while the selection moves.
 */
internal object CustomTabViews {

    fun setSelected(view: View, selected: Boolean) {
        view.isSelected = selected
    }

    /**
     * Raises the tab view by [liftPx] above its siblings; 0 puts it back.
     */
    fun setLift(view: View, liftPx: Float) {
        view.translationZ = liftPx
    }
}
