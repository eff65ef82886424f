/*
 * On each sheet action, installs a scroll interceptor whose lambda returns true for any arguments.
 */
package com.vk.superapp.browser.ui.onboarding

import com.vk.core.ui.bottomsheet.BottomSheet
import app.ui.callback.BottomSheetListener

class OnboardingSheetCallback internal constructor() : BottomSheetListener {
    override fun onBottomSheetAction(bottomSheet: BottomSheet) {
        bottomSheet.setScrollInterceptor { _, _ -> true }
    }
}
