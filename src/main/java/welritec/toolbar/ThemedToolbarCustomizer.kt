/*
 * Picks a toolbar styling delegate from the current customization on each call: an active Text
 * state uses the text-mode customizer, an active WhiteLabelFlow state uses the hidden one, and
 * anything else leaves the view alone.
 */
package welritec.toolbar

import android.widget.TextView
import com.vk.auth.ui.custom.VkToolbarCustomizer
import existingprofile.ExistingProfileState
import app.customization2.BaseExistingProfileView
import app.customization2.CustomizationProvider

class ThemedToolbarCustomizer(
    getCurrentCustomization: CustomizationProvider
) : BaseExistingProfileView(getCurrentCustomization), VkToolbarCustomizer {

    /**
     * Both delegates are built lazily, so each is created only once its state is first seen.
     */
    private val textCustomizer by lazy { createTextCustomizer() }
    private val hiddenCustomizer by lazy { createHiddenCustomizer() }

    private fun createTextCustomizer() = TextModeToolbarCustomizer()

    private fun createHiddenCustomizer() = HiddenToolbarCustomizer()

    override fun g(textView: TextView, mode: VkToolbarCustomizer.Mode): Boolean {
        val customization = currentCustomization()

        // Without a matching active state g returns false; otherwise it returns the delegate's
        // result.
        return when {
            customization is ExistingProfileState.Text && customization.isActive() ->
                textCustomizer.g(textView, mode)

            customization is ExistingProfileState.WhiteLabelFlow && customization.isActive() ->
                hiddenCustomizer.g(textView, mode)

            else ->
                false
        }
    }

    override fun h(textView: TextView) {
        val customization = currentCustomization()

        // The customization is read again here, so h may reach a different delegate than an
        // earlier g call if the state changed in between.
        when {
            customization is ExistingProfileState.Text && customization.isActive() ->
                textCustomizer.h(textView)
            customization is ExistingProfileState.WhiteLabelFlow && customization.isActive() ->
                hiddenCustomizer.h(textView)
        }
    }

}
