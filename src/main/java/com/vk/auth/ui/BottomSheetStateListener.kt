/*
 * Relays BottomSheetBehavior events to a BaseBottomSheetFragment: every state change and slide
 * hands the sheet view to the owner's getAnimatorOf() controller for offset reporting, and state
 * changes also go to the owner. A collapse cancels the dialog when the owner's sheet height is -1;
 * otherwise, a collapse before the first expansion is sent back to the owner's initial state.
 */
package com.vk.auth.ui

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetStateListener internal constructor(
    private val owner: BaseBottomSheetFragment,
    private val dialog: BottomSheetDialog
) : BottomSheetBehavior.BottomSheetCallback() {

    /**
     * Set on the first STATE_EXPANDED and never reset, so onSheetExpanded runs at most once per
     * listener.
     */
    private var wasExpanded = false

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        owner.getAnimatorOf().updateSheetOffset(bottomSheet)
        owner.onSheetStateChanged(newState)
        // The height check comes first, so a -1 height cancels on collapse even before any
        // expansion.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED && owner.getSheetHeight() == -1) {
            dialog.cancel()
        } else if (newState == BottomSheetBehavior.STATE_COLLAPSED && !wasExpanded) {
            dialog.getBehavior().setState(owner.getInitialState())
        } else if (newState == BottomSheetBehavior.STATE_EXPANDED && !wasExpanded) {
            wasExpanded = true
            owner.onSheetExpanded()
        }
    }

    /** @param slideOffset не используется; [BottomSheetFadeController] считает отступ по [View] вида. */
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        owner.getAnimatorOf().updateSheetOffset(bottomSheet)
    }
}
