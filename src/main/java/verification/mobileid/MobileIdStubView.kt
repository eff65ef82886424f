/*
 * Lazily inflates a ViewStub holding the Mobile ID screen and toggles its visibility. show
 * inflates on its first call, then sets the screen text for the given type and makes the view
 * visible; hide only affects an already inflated view. The text comes from an optional provider
 * looked up once, falling back to a string resource per screen type.
 */
package verification.mobileid

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.resids.ResourceIds
import authui.R
import com.vk.auth.internal.d_2
import com.vk.auth.ui.Y_2
import com.vk.auth.ui.Z_2
import com.vk.auth.verification.base.states.CodeState
import com.vk.auth.verification.libverify.mobile.id.MobileIdScreenType
import com.vk.core.extensions.l
import com.vk.superapp.ui.i_2

internal class MobileIdStubView(private val viewStub: ViewStub) {

    private val textProvider by lazy(::findTextProvider)

    private var inflatedView: View? = null
    /**
     * A ViewStub can be inflated only once, so this flag guards repeat calls to show.
     */
    private var inflated: Boolean = false

    private fun MobileIdScreenType.screenTitleRes(): Int {
        return when (this) {
            MobileIdScreenType.AUTH -> R.string.auth_mid_screen_login
            MobileIdScreenType.SIGN_UP -> R.string.auth_mid_screen_registration
        }
    }

    private fun applyScreenText(screenType: MobileIdScreenType?) {
        // A null screen type leaves whatever text the view already shows.
        if (screenType == null) return
        val view = inflatedView ?: return
        val textView = view.findViewById<TextView>(R.id.screenText)
        val defaultTitle = view.context.getString(screenType.screenTitleRes())
        textView.text = textProvider?.e(textView.context, CodeState.LibverifyMobileId(screenType)) ?: defaultTitle
    }

    private fun inflate() {
        inflated = true
        inflatedView = viewStub.inflate()
        if (i_2.b(viewStub.context)) {
            inflatedView?.findViewById<TextView>(R.id.screenText)?.run {
                TextViewCompat.r(this, context.l(ResourceIds.screenTextTabletRes))
            }
        }
    }

    fun hide() {
        // Before the first show there is no view, so this does nothing.
        inflatedView?.visibility = VISIBILITY_GONE
    }

    fun show(screenType: MobileIdScreenType?) {
        if (!inflated) {
            inflate()
        }
        applyScreenText(screenType)
        inflatedView?.visibility = View.VISIBLE
    }

    private companion object {
        const val VISIBILITY_GONE = 8

        fun findTextProvider(): Y_2? =
            (d_2.A() as? Z_2)?.c()
    }
}
