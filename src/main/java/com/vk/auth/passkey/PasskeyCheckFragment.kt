/*
 * Shows the passkey check screen: it inflates a phone or tablet layout, wires the retry, tertiary,
 * secondary and mail-and-password buttons to the presenter, and redraws title, subtitle and
 * buttons from each PasskeyCompletionState passed to renderState. The presenter is built in
 * createPresenter from the PasskeyCheckInfo stored under the argument key that createArgs writes,
 * is attached in onViewCreated and is detached in onDetach. Picking another method goes through a
 * lazily resolved MethodSelectorRouter, whose callbacks pass the selected method or a dismissal
 * back to the presenter. The view fields are set only in onCreateView, so renderState and
 * showProgress rely on it having run first.
 */
package com.vk.auth.passkey

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.vk.auth.base.AuthProgressDialog
import com.vk.auth.base.BaseAuthFragment
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.passkey.PasskeyCompletionState.ButtonState
import com.vk.auth.smartflow.api.data.VerificationMethodTypes
import com.vk.auth.ui.TopBarFactory
import com.vk.core.extensions.hide
import com.vk.core.extensions.setThrottledClickAction
import com.vk.core.extensions.show
import com.vk.core.util.coreLazy
import com.vk.core.view.components.button.VkButton
import com.vk.method.selector.api.MethodSelectorCallbackAdapter
import com.vk.method.selector.api.MethodSelectorComponent
import com.vk.method.selector.api.MethodSelectorRouter
import com.vk.method.selector.api.SelectMethodArgs
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.core.ui.DelayedHideDialog
import app.text.render.applyTextStyle
import com.vk.superapp.ui.DeviceTypeHelper
import com.vk.superapp.ui.toolbar.VkAuthToolbar
import com.vk.superapp.utils.RippleBackgroundHelper
import di.fragmentDiContext
import features.EmailAvailabilityCheck
import g8.LayoutIds
import g8.ViewIds
import theme.ThemeAttrs

class PasskeyCheckFragment : BaseAuthFragment<PasskeyCheckContract>(), PasskeyCheckView {

    private lateinit var progressDialog: DelayedHideDialog
    private lateinit var title: TextView
    private lateinit var subtitle: TextView

    // Primary button: retry
    private lateinit var retryButton: View

    // Secondary mode button
    private lateinit var secondaryUiStyleButton: View

    // Tertiary button: alternative action
    private lateinit var tertiaryUiStyleButton: View

    // Enter by mail and password button
    private lateinit var enterByMailPassword: View

    /**
     * Set in onCreateView from DeviceTypeHelper; it picks the layout and the progress dialog kind,
     * chooses between the toolbar and the white-label top bar, and decides whether ripple
     * backgrounds are applied.
     */
    private var isTabletLayout = false

    private val hasToolbar = true

    /**
     * Resolved from the fragment's DI context on its first use in showMethodSelector, not when the
     * fragment is constructed.
     */
    private val methodSelector: Lazy<MethodSelectorRouter> = coreLazy {
        fragmentDiContext(this)
            .get(MethodSelectorComponent::class)
            .router
    }

    /**
     * Adapter handed to the selector: the first lambda sends a chosen method to onMethodSelected,
     * and the second reports a dismissal to onMethodSelectorDismissed.
     */
    private val methodSelectorComponent = MethodSelectorCallbackAdapter(
        { method -> presenter.onMethodSelected(method) },
        { presenter.onMethodSelectorDismissed() },
    )

    override fun setLocked(lock: Boolean) {
    }

    override fun showMethodSelector() {
        // Reads the same PasskeyCheckInfo as createPresenter, using the typed getParcelable on API
        // 33 and later and the deprecated untyped one below that; the !! throws if the fragment
        // was created without the arguments from createArgs.
        val info = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable("passkey_check_info", PasskeyCheckInfo::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<PasskeyCheckInfo>("passkey_check_info")
        }!!
        // Shown on the activity's fragment manager with the sid and login from the arguments and
        // PASSKEY as the method type.
        methodSelector.value.show(
            requireActivity().supportFragmentManager,
            methodSelectorComponent,
            SelectMethodArgs(info.sid, info.login, VerificationMethodTypes.PASSKEY),
        )
    }

    override fun showProgress(active: Boolean) {
        if (active) {
            progressDialog.show()
        } else {
            progressDialog.dismiss()
        }
    }

    override fun goBack() {
        activity?.onBackPressed()
    }

    override fun renderState(state: PasskeyCompletionState) {
        title.text = getString(state.titleResId)
        subtitle.text = getString(state.subtitleResId)

        // Only ButtonState carries button texts; LoadingState goes to the else branch, which hides
        // all four buttons.
        if (state is ButtonState) {
            retryButton.show()

            // Only a VkButton or a TextView gets the text; any other view type keeps the text from
            // its layout.
            when (val view = retryButton) {
                is VkButton -> view.text = getString(state.retryButtonTextId)
                is TextView -> view.text = getString(state.retryButtonTextId)
            }

            tertiaryUiStyleButton.show()

            when (val view = tertiaryUiStyleButton) {
                is VkButton -> view.text = getString(state.alternativeButtonTextId)
                is TextView -> view.text = getString(state.alternativeButtonTextId)
            }

            // The subtype decides the tertiary button's mode and listener: MethodsState may also
            // show the secondary button, while FallbackState does not touch the secondary button.
            when (state) {
                is ButtonState.MethodsState -> bindMethodsButtons(state)

                is ButtonState.FallbackState -> setupTertiaryButton()
            }

            // Shown only in button states, and only when EmailAvailabilityCheck reports the option
            // as available.
            enterByMailPassword.isVisible = EmailAvailabilityCheck().isAvailable()
        } else {
            retryButton.hide()
            tertiaryUiStyleButton.hide()
            secondaryUiStyleButton.hide()
            enterByMailPassword.hide()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()

        isTabletLayout = DeviceTypeHelper.isTablet(context)

        val layout = if (isTabletLayout) {
            LayoutIds.passkeyCheckTablet
        } else {
            LayoutIds.passkeyCheck
        }

        val contentView = LayoutInflater.from(context)
            .inflate(layout, container, false)

        progressDialog = DelayedHideDialog(if (isTabletLayout) {
            AuthProgressDialog(requireActivity(), false)
        } else {
            SuperappBridges.superappUiRouter.createProgressDialog(requireActivity(), false)
        })

        // Tablets get a back top bar and white-label text styles; phones get the VkAuthToolbar
        // with the picture from the login view customizer.
        if (isTabletLayout) {
            setupWhiteLabelStyle(contentView)
        } else {
            val toolbar = contentView.findViewById<VkAuthToolbar>(ViewIds.toolbar)
            toolbar.setPicture(
                AuthConfigHolder.loginViewCustomizer().getToolbarPicture(requireContext())
            )
            setupToolbar(toolbar)
        }

        title = contentView.findViewById(ViewIds.title)
        subtitle = contentView.findViewById(ViewIds.subtitle)

        // повторная попытка авторизоваться с помощью passkey
        retryButton = contentView.findViewById<View>(ViewIds.retryButton)
            .apply {
                if (!isTabletLayout) {
                    RippleBackgroundHelper.applyRippleBackground(this)
                }
                setThrottledClickAction {
                    presenter.onRetryClick()
                }
            }

        // нажатие на кнопку альтернативного способа входа
        tertiaryUiStyleButton = contentView.findViewById<View>(ViewIds.tertiaryButton)
            .apply {
                setThrottledClickAction {
                    presenter.onAlternativeClick()
                }
            }

        // No click action is set here; this button gets its listener only from bindMethodsButtons,
        // when the state has a secondary text.
        secondaryUiStyleButton = contentView.findViewById<View>(ViewIds.secondaryButton)
            .apply {
                if (!isTabletLayout) {
                    RippleBackgroundHelper.applyRippleBackground(this)
                }
            }

        // вход по почте и паролю
        enterByMailPassword = contentView.findViewById<View>(ViewIds.enterByMailPassword)
            .apply {
                if (!isTabletLayout) {
                    RippleBackgroundHelper.applyRippleBackground(this)
                }
                setThrottledClickAction {
                    presenter.onEnterByMailPasswordClick()
                }
            }

        return contentView
    }

    override fun createPresenter(savedInstanceState: Bundle?): PasskeyCheckContract {
        // Uses the same key and the same API-level split as showMethodSelector; missing arguments
        // throw at the !!.
        val info = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable("passkey_check_info", PasskeyCheckInfo::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<PasskeyCheckInfo>("passkey_check_info")
        }!!
        return PasskeyCheckPresenter(info, requireActivity())
    }

    override fun onDetach() {
        super.onDetach()
        // Detaches the presenter after the base class detach, then hides the progress dialog with
        // hideImmediately rather than the dismiss that showProgress uses.
        presenter.detachView()
        progressDialog.hideImmediately()
    }

    override fun getEventScreen() = EventScreen.OTHER

    override fun isToolbarEnabled(): Boolean = hasToolbar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An optional view, looked up as nullable; it is visible only when screenNavigator is
        // available and opens the navigator for this screen's event screen.
        view.findViewById<View?>(ViewIds.navigatorButton)?.apply {
            isVisible = screenNavigator.isAvailable()
            setOnClickListener {
                screenNavigator.open(requireContext(), getEventScreen())
            }
        }

        // attachView must come before onViewReady, so that any view calls the presenter makes
        // while handling onViewReady reach this fragment.
        presenter.attachView(this)
        presenter.onViewReady()
    }

    /**
     * With WithQr, secondaryButtonTextId is set, so the tertiary button shows
     * passkeyWithQrAlternativeButton in Outline mode and calls onTertiaryClick, while the
     * secondary button shows passkeyOtherMethodButton and calls onAlternativeClick. With Default
     * the value is null, so the tertiary button switches to Secondary mode and the secondary
     * button is hidden.
     */
    private fun bindMethodsButtons(state: ButtonState.MethodsState) {
        val secondaryButtonTextId = state.secondaryButtonTextId
        if (secondaryButtonTextId != null) {
            tertiaryUiStyleButton.setOnClickListener {
                presenter.onTertiaryClick()
            }
            secondaryUiStyleButton.setOnClickListener {
                presenter.onAlternativeClick()
            }

            setTertiaryButtonMode(VkButton.Mode.Outline)

            secondaryUiStyleButton.show()
            when (val view = secondaryUiStyleButton) {
                is VkButton -> view.text = getString(secondaryButtonTextId)
                is TextView -> view.text = getString(secondaryButtonTextId)
            }
        } else {
            setTertiaryButtonMode(VkButton.Mode.Secondary)
            secondaryUiStyleButton.hide()
        }
    }

    /**
     * Only a VkButton has a mode; other view types are left unchanged.
     */
    private fun setTertiaryButtonMode(mode: VkButton.Mode) {
        (tertiaryUiStyleButton as? VkButton)?.mode = mode
    }

    /**
     * Used for FallbackState: puts the tertiary button in Secondary mode with a plain listener
     * that calls onAlternativeClick.
     */
    private fun setupTertiaryButton() {
        setTertiaryButtonMode(VkButton.Mode.Secondary)
        tertiaryUiStyleButton.setOnClickListener {
            presenter.onAlternativeClick()
        }
    }

    private fun setupWhiteLabelStyle(view: View) {
        TopBarFactory.applyBackTopBar(view) { activity?.onBackPressed() }

        view.applyTextStyle(ViewIds.title, ThemeAttrs.whiteLabelTitle)
        view.applyTextStyle(ViewIds.subtitle, ThemeAttrs.whiteLabelSubtitle)
    }

    companion object {
        /**
         * Writes the key that showMethodSelector and createPresenter read, so the three strings
         * must stay identical.
         */
        fun createArgs(info: PasskeyCheckInfo): Bundle = bundleOf(
            "passkey_check_info" to info
        )
    }
}
