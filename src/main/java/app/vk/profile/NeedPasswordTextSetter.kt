/*
 * Sets the title and subtitle texts for the need-password customization, picking each string by
 * mode.
 */
package app.vk.profile

import existingprofile.ExistingProfileStrings
import android.widget.TextView
import com.vk.auth.ui.VkCustomExistingProfile

internal class NeedPasswordTextSetter : VkCustomExistingProfile {
    override fun applyMode(textView: TextView, mode: VkCustomExistingProfile.Mode) {
        // The when covers both Mode values, so adding a Mode stops compilation until it is handled
        // here.
        val textRes = when (mode) {
            VkCustomExistingProfile.Mode.NeedPassword -> ExistingProfileStrings.titleNeedPassword
            VkCustomExistingProfile.Mode.NoPassword -> ExistingProfileStrings.titleNoPassword
        }
        textView.text = textView.context.getString(textRes)
    }

    /**
     * Despite the name, this replaces the view text with the subtitle string and changes no style.
     */
    override fun applyModeStyle(textView: TextView, mode: VkCustomExistingProfile.Mode) {
        val textRes = when (mode) {
            VkCustomExistingProfile.Mode.NeedPassword -> ExistingProfileStrings.subtitleNeedPassword
            VkCustomExistingProfile.Mode.NoPassword -> ExistingProfileStrings.subtitleNoPassword
        }
        textView.text = textView.context.getString(textRes)
    }
}
