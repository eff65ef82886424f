/*
 * Hands out a ViewerCustomization only while the current state is a WhiteLabelFlow that isDisabled
 * reports as not disabled. In every other state getCustomization returns null.
 */
package app.customization

import profile.ExistingProfileState
import app.customization2.BaseExistingProfileView
import app.customization2.CustomizationProvider
import com.vk.auth.ui.a0_2

internal class ViewerCustomizationProvider(
    getCurrentCustomization: CustomizationProvider
) : BaseExistingProfileView(getCurrentCustomization) {

    /**
     * Built on first use and reused for every later call.
     */
    private val customization by lazy { createCustomization() }

    private fun createCustomization(): ViewerCustomization {
        return ViewerCustomization()
    }

    fun getCustomization(): a0_2? {
        val state = getCurrentState()
        return if (state is ExistingProfileState.WhiteLabelFlow && !state.isDisabled()) {
            customization
        } else {
            null
        }
    }

}
