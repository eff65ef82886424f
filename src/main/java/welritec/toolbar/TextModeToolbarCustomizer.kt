/*
 * Styles the toolbar title for a mode in g, setting appearance, centered gravity, color and a
 * mode-specific title, and returns true; h restores the default appearance, color and title.
 */
package welritec.toolbar

import android.view.Gravity
import android.widget.TextView
import app.resids.ResourceIds
import app.resids.SakThemeRes
import com.vk.auth.ui.custom.VkToolbarCustomizer
import com.vk.core.extensions.t_2
import com.vk.core.extensions.x_2
import com.vk.core.util.E_2
import existingprofile.ExistingProfileStrings

internal class TextModeToolbarCustomizer : VkToolbarCustomizer {
    override fun g(textView: TextView, mode: VkToolbarCustomizer.Mode): Boolean {
        textView.setTextAppearance(textView.context, SakThemeRes.customTitleAppearance)

        // The when has no else branch, so any new Mode constant must be given a value here; Number
        // passes 4 and Silent 0 as the last argument below.
        val bottomPadding = when (mode) {
            VkToolbarCustomizer.Mode.Number -> 4
            VkToolbarCustomizer.Mode.Silent -> 0
        }

        x_2.B(
            textView,
            E_2.c(20),
            E_2.c(4),
            E_2.c(20),
            E_2.c(bottomPadding)
        )
        textView.gravity = Gravity.CENTER
        textView.setTextColor(t_2.h(textView.context, ResourceIds.customTitleColor))
        textView.text = textView.context.getString(
            when (mode) {
                VkToolbarCustomizer.Mode.Number -> ExistingProfileStrings.numberModeTitle
                VkToolbarCustomizer.Mode.Silent -> ExistingProfileStrings.silentModeTitle
            }
        )
        return true
    }

    override fun h(textView: TextView) {

        textView.setTextAppearance(textView.context, SakThemeRes.defaultTitleAppearance)
        // Unlike g, the reset passes a single value of 18 to x_2.A rather than four values to
        // x_2.B.
        x_2.A(textView, E_2.c(18))
        textView.setTextColor(t_2.h(textView.context, ResourceIds.defaultTitleColor))
        textView.text = textView.context.getString(ExistingProfileStrings.defaultTitle)
    }

}
