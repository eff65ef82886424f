/*
 * Picks the text setter that fills the title and subtitle views from the current existing-profile
 * state, and leaves the views untouched when no setter applies.
 */
package app.vk.profile

import app.customization2.BaseExistingProfileView
import app.customization2.CustomizationProvider
import existingprofile.ExistingProfileState
import android.widget.TextView
import com.vk.auth.ui.VkCustomExistingProfile

// Delegates the texts to the setter that matches the current customization state.
internal class ExistingProfileTextController(getCurrentCustomization: CustomizationProvider) : BaseExistingProfileView(getCurrentCustomization), VkCustomExistingProfile {
    /**
     * Each setter is built on the first read of value. Because takeIf acts on the Lazy itself, a
     * setter that is not chosen is never created.
     */
    private val needPasswordHelper = lazy { createNeedPasswordHelper() }
    private val noPasswordHelper = lazy { createNoPasswordHelper() }

    private fun createNeedPasswordHelper() = NeedPasswordTextSetter()

    private fun createNoPasswordHelper() = NoPasswordTextSetter()

    override fun applyMode(textView: TextView, mode: VkCustomExistingProfile.Mode) {
        // NeedPassword uses the need-password setter only when custom, WhiteLabelFlow uses the
        // no-password setter unless it is default, and any other state does nothing.
        when (val state = state) {
            is ExistingProfileState.NeedPassword -> needPasswordHelper.takeIf { state.isCustom() }
            is ExistingProfileState.WhiteLabelFlow -> noPasswordHelper.takeIf { !state.isDefault() }
            else -> null
        }?.value?.applyMode(textView, mode)
    }

    /**
     * Uses the same choice as applyMode, so for a given state the title and subtitle come from the
     * same setter.
     */
    override fun applyModeStyle(textView: TextView, mode: VkCustomExistingProfile.Mode) {
        when (val state = state) {
            is ExistingProfileState.NeedPassword -> needPasswordHelper.takeIf { state.isCustom() }
            is ExistingProfileState.WhiteLabelFlow -> noPasswordHelper.takeIf { !state.isDefault() }
            else -> null
        }?.value?.applyModeStyle(textView, mode)
    }
}
