/*
 * Records funnel statistics for a bottom sheet's lifetime. Each onShow passes the last tracked
 * state back to the tracker and keeps the state it returns. onHide logs a hidden event at most
 * once. When dismissByButton was allowed to log a button dismissal first, no hidden event is
 * logged.
 */
package com.vk.auth.base

import com.vk.core.ui.bottomsheet.BottomSheetDialog2
import com.vk.registration.funnels.FunnelStatTracker
import com.vk.stat.sak.scheme.SchemeStatSak

internal class FunnelSheetListener(
    private val screen: SchemeStatSak.EventScreen,
    private val cancellableByButtonsClick: Boolean = false,
    private val fields: ArrayList<SchemeStatSak.RegistrationFieldItem>? = null,
    private val checkHasLoggedIn: Boolean = false,
) : BottomSheetDialog2.Listener {

    /**
     * This stays true until a hidden event or a button dismissal has been tracked.
     */
    private var pending = true
    private var funnelState: SchemeStatSak.EventScreen? = null

    override fun onShow() {
        funnelState = FunnelStatTracker.trackScreenShown(funnelState, screen, fields)
    }

    override fun onHide() {
        if (pending) {
            FunnelStatTracker.trackScreenHidden(screen, funnelState, fields)
            pending = false
        }
    }

    fun dismissByButton() {
        // When button dismissal is not cancellable, the later hide is still tracked as a normal
        // hidden event.
        if (cancellableByButtonsClick) {
            FunnelStatTracker.trackDismissByButton(screen, funnelState, fields)
            pending = false
        }
    }
}
