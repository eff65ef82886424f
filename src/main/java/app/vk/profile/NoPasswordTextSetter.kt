/*
 * Sets the white-label title and subtitle texts on existing-profile views, choosing the strings by
 * mode.
 */
package app.vk.profile

import existingprofile.ExistingProfileStrings
import android.widget.TextView
import com.vk.auth.ui.VkCustomExistingProfile

internal class NoPasswordTextSetter : VkCustomExistingProfile {
    override fun applyMode(textView: TextView, mode: VkCustomExistingProfile.Mode) {
        // The title string differs by mode, and context.getString throws if the id is not found.
        val textRes = when (mode) {
            VkCustomExistingProfile.Mode.NeedPassword -> ExistingProfileStrings.whiteLabelTitleNeedPassword
            VkCustomExistingProfile.Mode.NoPassword -> ExistingProfileStrings.whiteLabelTitleNoPassword
        }
        textView.text = textView.context.getString(textRes)
    }

    /**
     * Both modes share one subtitle string, so only applyMode tells NeedPassword from NoPassword.
     */
    override fun applyModeStyle(textView: TextView, mode: VkCustomExistingProfile.Mode) {
        val textRes = when (mode) {
            VkCustomExistingProfile.Mode.NeedPassword -> ExistingProfileStrings.whiteLabelSubtitle
            VkCustomExistingProfile.Mode.NoPassword -> ExistingProfileStrings.whiteLabelSubtitle
        }
        textView.text = textView.context.getString(textRes)
    }
}
