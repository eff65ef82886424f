/*
 * Builds a full-screen login screen that fills its logo and subtitle from the auth config's
 * branding and hosts a fast-login view. Fast-login state changes and secondary-auth clicks are
 * passed to a SelfLoginPresenter. The presenter drives the layout back through the SelfLoginView
 * methods: switching between a centered and a top arrangement, toggling the secondary button,
 * handing login services to the fast-login view and resetting it. The presenter's lifetime follows
 * window attachment. External callers pass services through setLoginServices, which reaches the
 * presenter first.
 */
package com.vk.auth.self.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.self.SelfLoginIds
import com.vk.auth.self.SelfLoginLayouts
import com.vk.auth.ui.fastlogin.VkFastLoginStateChangeListener
import com.vk.auth.ui.fastlogin.VkFastLoginView
import com.vk.core.extensions.hide
import com.vk.core.extensions.setMarginTop
import com.vk.core.extensions.show
import com.vk.core.util.Screen
import com.vk.superapp.utils.wrapWithSakTheme
import selfloginres.ResStrings

class VkFullscreenSelfLoginView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(ctx.wrapWithSakTheme(), attrs, defStyleAttr), SelfLoginView {

    /**
     * This runs before the init block, so the view fields are still unassigned while the presenter
     * is constructed. Calls from the presenter into this view must wait until after init, such as
     * from onAttach.
     */
    private val presenter = SelfLoginPresenter(context, this)

    private val logoView: ImageView
    private val subtitleView: TextView
    private val secondaryButtonView: View
    private val fastLoginView: VkFastLoginView

    init {
        // Because attachToRoot is true, the inflated views become children of this layout, which
        // the findViewById lookups below rely on.
        LayoutInflater.from(context).inflate(SelfLoginLayouts.fullscreen, this, true)

        logoView = findViewById(SelfLoginIds.logo)
        subtitleView = findViewById(SelfLoginIds.subtitle)
        secondaryButtonView = findViewById(SelfLoginIds.secondaryButton)
        fastLoginView = findViewById(SelfLoginIds.fastLogin)

        // Logo and subtitle come from the auth config's branding.
        AuthConfigHolder.brandingInfo.let { branding ->
            logoView.setImageDrawable(branding.getLogo())
            subtitleView.text = context.getString(ResStrings.subtitleFormat, branding.getAppName())
        }

        fastLoginView.setStateChangeListener(object : VkFastLoginStateChangeListener {
            // Every state reported by the fast-login view is handed to the presenter unchanged.
            override fun onStateChanged(state: VkFastLoginStateChangeListener.State) = presenter.onStateChanged(state)
        })
        fastLoginView.setAlternativeSecondaryAuthClickListener { presenter.onSecondaryAuthClick() }
    }

    /**
     * Centered mode sets H to 0.5f, hides the branding views and drops the top margin to zero.
     * Reassigning layoutParams is what makes the changed value take effect.
     */
    override fun showCenteredLayout() {
        val params = fastLoginView.layoutParams as ConstraintLayout.LayoutParams
        params.H = 0.5f
        fastLoginView.layoutParams = params
        logoView.hide()
        subtitleView.hide()
        fastLoginView.setMarginTop(Screen.dp(0))
    }

    override fun hideSecondaryButton() = secondaryButtonView.hide()

    override fun showSecondaryButton() = secondaryButtonView.show()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.onAttach()
    }

    override fun onDetachedFromWindow() {
        // The presenter is detached before super, mirroring onAttachedToWindow, where it attaches
        // after super.
        presenter.onDetach()
        super.onDetachedFromWindow()
    }

    /**
     * This undoes showCenteredLayout: the branding views reappear, the top margin becomes 20dp and
     * H goes back to 0f.
     */
    override fun showFastLoginAtTop() {
        logoView.show()
        subtitleView.show()
        fastLoginView.setMarginTop(Screen.dp(20))
        val params = fastLoginView.layoutParams as ConstraintLayout.LayoutParams
        params.H = 0f
        fastLoginView.layoutParams = params
        // Because of post, refreshLayout runs after this method returns, once the new layout
        // params have been requested.
        post { fastLoginView.refreshLayout() }
    }

    override fun showLoginServices(loginServices: List<VkOAuthService>) = fastLoginView.setLoginServices(loginServices)

    /**
     * The list goes to the presenter; the fast-login view receives services only when the
     * presenter calls showLoginServices.
     */
    fun setLoginServices(loginServices: List<VkOAuthService>) {
        presenter.setLoginServices(loginServices)
    }

    override fun resetFastLogin() = fastLoginView.reset()

}
