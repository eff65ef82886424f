/*
 * One-shot listener that VkConsentBottomSheet registers when it needs a layout refresh but the
 * sheet is still moving; it waits for a settled state before refreshing.
 */
package com.vk.auth.ui.consent

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class ConsentSheetCallback(
    private val fragment: VkConsentBottomSheet,
    private val behavior: BottomSheetBehavior<View>
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Both checks are needed: the state must be settled by the fragment's rule, and the
        // fragment must still be waiting for this refresh.
        if (fragment.isSettledState(newState) && fragment.isAwaitingExpand) {
            fragment.isAwaitingExpand = false
            // Unregistering here stops later state changes from refreshing the layout again.
            behavior.removeBottomSheetCallback(this)
            fragment.refreshSheetLayout(bottomSheet)
        }
    }
}
