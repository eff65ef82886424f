/*
 * Shows the silent email-forwarding bottom sheet: it hides the keyboard on the main dispatcher,
 * waits 50 ms, then builds the sheet with the JalsaVelInfo and a config holding isSoftVkId.
 * Finally it shows the sheet through the activity's support fragment manager. Both UI steps switch
 * to the main dispatcher themselves, so open may be called from any coroutine context.
 */
package com.vk.emailforwarding.domain

import androidx.fragment.app.FragmentActivity
import com.vk.core.util.ViewHelpers
import com.vk.emailforwarding.api.VkEmailForwardingConfig
import com.vk.emailforwarding.ui.silent.VkEmailForwardingSilentBottomSheet
import com.vk.jalsavel.JalsaVelInfo
import com.vk.superapp.api.core.CoreDispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class OpenSilentBottomSheet {

    suspend fun open(activity: FragmentActivity, jalsaVelInfo: JalsaVelInfo, isSoftVkId: Boolean) {
        withContext(CoreDispatchers.dispatchers.main) {
            ViewHelpers.hideKeyboard(activity)
        }
        // Pauses 50 ms between hiding the keyboard and creating the sheet.
        delay(50)
        val fragment = VkEmailForwardingSilentBottomSheet.newInstance(
            config = VkEmailForwardingConfig(isSoftVkId = isSoftVkId),
            jalsaVelInfo = jalsaVelInfo
        )
        // show also runs on the main dispatcher, since the delay may resume on another one.
        withContext(CoreDispatchers.dispatchers.main) {
            fragment.show(activity.supportFragmentManager, fragment.tag())
        }
    }
}
