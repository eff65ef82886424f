/*
 * Lazily inflates one ViewStub and fills it from a CodeState.MessengerRegistration: an optional
 * icon, a title built from l() and a subtitle with the phone formatted from the mask and
 * highlighted. Views are looked up once, then refreshed on every show. hide and isShown toggle and
 * read the container's visibility, and isShown stays false until the first show.
 */
package app.verification.codeview

import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.auth.verification.base.states.CodeState
import com.vk.core.extensions.j
import com.vk.superapp.ext.b
import com.vk.superapp.ui.DeviceTypeHelper
import resources.Strings
import g8.ViewIds
import app.text2.PhoneHighlighter
import uikit.ResourceIds

typealias RunnableWhichRegisterInMessenger = () -> Unit

class MessengerRegistrationView(
    private val viewStub: ViewStub,
    private val onRegisterClicked: RunnableWhichRegisterInMessenger
) {
    private var inflated = false

    private var container: View? = null

    private var iconView: ImageView? = null
    private var titleText: TextView? = null
    private var subtitleText: TextView? = null
    private var registerButton: View? = null

    private fun handleRegisterClick(v: View) {
        onRegisterClicked()
    }

    fun show(codeState: CodeState.MessengerRegistration, phoneMask: String) {
        // The ViewStub can be inflated only once, so the found views are cached for later show
        // calls.
        if (!inflated) {
            inflated = true
            container = viewStub.inflate()
            iconView = container?.findViewById(ViewIds.messengerIcon)
            titleText = container?.findViewById(ViewIds.messengerTitle)
            subtitleText = container?.findViewById(ViewIds.messengerSubtitle)
            registerButton = container?.findViewById(ViewIds.messengerRegister)

            val ctx = viewStub.context
            // Resource ids are applied to the texts only when DeviceTypeHelper.isTablet holds for the context.
            if (DeviceTypeHelper.isTablet(ctx)) {
                titleText?.b(ResourceIds.messengerRegistrationTitle)
                subtitleText?.b(ResourceIds.messengerRegistrationSubtitle)
            }
        }

        container?.visibility = View.VISIBLE
        container?.let { view ->
            val ctx = view.context
            // -1 означает, что иконки нет
            val iconResId = codeState.j()?.takeIf { resId -> resId != -1 }
            // The icon is hidden when j() is null or -1, and it gets an image and description only
            // otherwise.
            iconView?.visibility = if (iconResId == null) View.GONE else View.VISIBLE
            if (iconResId != null) {
                iconView?.setImageResource(iconResId)
                iconView?.contentDescription = codeState.l()
            }
            titleText?.text = ctx.getString(Strings.messengerRegistrationTitle, codeState.l())
            val formattedPhone = VkPhoneFormatUtils.formatPhone(phoneMask, DeviceTypeHelper.isTablet(ctx))
            // A null formatted phone leaves the subtitle text as it was.
            if (formattedPhone != null) {
                // Spaces become no-break spaces so the phone cannot wrap across lines. The same
                // string is passed to the highlighter, so it matches the text inside the subtitle.
                val phone = formattedPhone.replace(' ', '\u00A0')
                val subtitle = ctx.getString(Strings.messengerRegistrationSubtitle, phone)
                subtitleText?.text = PhoneHighlighter.highlight(ctx, subtitle, phone)
            }
        }

        registerButton?.apply {
            j { handleRegisterClick(it) }
        }
    }

    fun hide() {
        container?.visibility = View.GONE
    }

    /**
     * Returns false while nothing is inflated, because container is still null.
     */
    fun isShown(): Boolean = container?.run { visibility == View.VISIBLE } ?: false
}
