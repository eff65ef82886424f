package com.vk.superapp.browser.ui.callback

import androidx.activity.OnBackPressedCallback
import com.vk.superapp.browser.ui.VkBrowserFragment

class BrowserBackPressCallback(
    private val fragment: VkBrowserFragment
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        isEnabled = fragment.shouldFinishOnBack()
        // When disabled, the back press goes on to the activity
        if (!isEnabled) {
            fragment.activity?.onBackPressed()
        }
    }
}
