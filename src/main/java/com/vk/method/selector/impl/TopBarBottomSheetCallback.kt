/*
 * Shows the top bar's after action only while the sheet covers nearly all of its parent. It
 * rechecks on every slide and state change and touches the bar only when that flag flips.
 */
package com.vk.method.selector.impl

import android.view.View
import com.vk.core.ui.bottomsheet.internal.ModalBottomSheetBehavior
import com.vk.core.view.components.topbar.VkTopBar

internal class TopBarBottomSheetCallback(
    private val topBar: VkTopBar,
    private val afterContent: VkTopBar.Action
) : ModalBottomSheetBehavior.BottomSheetCallback() {
    private var isAtTop = false

    private fun updateTopBarAfter(view: View) {
        val container = view.parent as? View ?: return
        // Skips the check until the parent has a positive height, which avoids dividing by zero.
        val parentViewHeight = container.height.takeIf { it > 0 } ?: return

        // The action is shown only while the sheet covers almost the whole parent
        val topCorrectedHeight = parentViewHeight - view.top
        // Example: with a parent of 1000 px, a top of 30 gives 970/1000 = 0.97, so the action
        // shows; a top of 31 hides it.
        val newIsAtTop = topCorrectedHeight.toFloat() / parentViewHeight >= 0.97f

        if (isAtTop == newIsAtTop) return

        isAtTop = newIsAtTop
        topBar.setAfter(
            after = if (newIsAtTop) afterContent else null
        )
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) = updateTopBarAfter(bottomSheet)
    override fun onStateChanged(bottomSheet: View, newState: Int) = updateTopBarAfter(bottomSheet)
}
