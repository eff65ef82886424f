/*
 * Decides, once after layout, whether the sheet's scrim is shown: visible when the scroll
 * container's last child is taller than the container by more than 16dp, otherwise gone.
 */
package com.vk.superapp.browser.internal.ui.sheet

import android.view.View
import android.view.ViewTreeObserver
import com.vk.core.util.ScreenUtils

// Shows the scrim only when the text content does not fit its container
class ScrimVisibilityListener internal constructor(
    private val sheet: SubscriptionBottomSheet
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val textContainer = sheet.textContentContainer
        sheet.scrimView.visibility = if (textContainer.getChildAt(textContainer.childCount - 1)
                .measuredHeight - ScreenUtils.dp(16) > sheet.textContentContainer.measuredHeight
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Unregistering makes this a single check per registration; each landscape updateLayout
        // call adds a fresh listener.
        sheet.textContentContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
