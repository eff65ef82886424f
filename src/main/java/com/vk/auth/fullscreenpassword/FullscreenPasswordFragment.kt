/*
 * Shows a full-screen password prompt and passes all user input to a presenter built from the
 * fragment arguments. The presenter calls back through the FullscreenPasswordView methods to fill
 * the subtitle, lock buttons, show errors and show loading. onCreateView picks a tablet or phone
 * layout. onViewCreated binds the views, applies tablet styling, registers the text watcher and
 * keyboard observer, and attaches the presenter last. onDestroyView removes the observer and the
 * watcher.
 */
package com.vk.auth.fullscreenpassword

import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.vk.auth.base.BaseAuthFragment2
import com.vk.auth.smartflow.api.password.FullscreenPasswordData
import com.vk.auth.ui.TopBarFactory
import com.vk.auth.ui.VkAuthPasswordView
import com.vk.auth.ui.appendIcon
import com.vk.auth.utils.KeyboardVisibility
import com.vk.auth.utils.PaddingKeyboardObserver
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.auth.utils.ViewUtils2
import com.vk.core.extensions.TextWatcherAdapter
import com.vk.core.extensions.hide
import com.vk.core.extensions.resolveTextAppearance
import com.vk.core.extensions.show
import com.vk.core.view.components.button.VkButton
import com.vk.core.view.components.text.VkText
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.superapp.ui.DeviceTypeHelper
import g8.DimenRes
import g8.LayoutIds
import g8.ViewIds
import res.ResourceIds
import attrs.ThemeAttrs
import app.viewext.resolveColor

class FullscreenPasswordFragment : BaseAuthFragment2<FullscreenPasswordPresenterContract<in FullscreenPasswordView>>(), FullscreenPasswordView {

    /**
     * Sends the whole field text to the presenter after every edit, so the presenter always holds
     * the current password.
     */
    private inner class PasswordTextWatcher : TextWatcherAdapter() {
        override fun afterTextChanged(s: Editable?) {
            presenter.setPassword(s.toString())
        }
    }

    private lateinit var rootContainer: View
    private lateinit var title: VkText
    private lateinit var subtitle: VkText
    private lateinit var passwordContainer: VkAuthPasswordView
    private lateinit var passwordView: EditText
    private lateinit var forgetPassword: TextView
    private lateinit var errorView: TextView
    private lateinit var verifyByPhone: VkButton
    /**
     * Nullable and reached only through safe calls, so a missing submit button is skipped; it is
     * set to null in onDestroyView.
     */
    private var submitButton: VkButton? = null
    /**
     * Kept so the same observer registered in onViewCreated can be removed from KeyboardVisibility
     * in onDestroyView.
     */
    private var keyboardListener: PaddingKeyboardObserver? = null

    /**
     * One instance, so onDestroyView can remove exactly the listener that onViewCreated added.
     */
    private val textWatcher = PasswordTextWatcher()

    /**
     * Submit is enabled only when unlocked and the presenter reports a non-empty password. For
     * example, locked=false with an empty field leaves submit disabled and verify-by-phone
     * enabled.
     */
    override fun setButtonsLocked(locked: Boolean) {
        submitButton?.isEnabled = !locked && presenter.isPasswordNotEmpty()
        verifyByPhone.isEnabled = !locked
    }

    /**
     * Unlike setButtonsLocked, this ignores whether the password is empty and leaves
     * verify-by-phone alone.
     */
    override fun setLocked(locked: Boolean) {
        submitButton?.isEnabled = !locked
    }

    /**
     * Reads the key that createArguments writes; requireArguments throws if the fragment has no
     * arguments bundle.
     */
    override fun createPresenter(savedInstanceState: Bundle?): FullscreenPasswordPresenter {
        val data = requireArguments().getParcelable<FullscreenPasswordData>("FULLSCREEN_PASSWORD_DATA")
        return FullscreenPasswordPresenter(data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return if (DeviceTypeHelper.isTablet(requireContext())) {
            inflater.inflate(LayoutIds.fullscreenPasswordTablet, container, false)
        } else {
            // The phone layout goes through the base class helper with a null container, while the
            // tablet layout is inflated directly.
            inflateLayout(inflater, null, LayoutIds.fullscreenPassword)
        }
    }

    override fun onDestroyView() {
        // Undoes the registrations from onViewCreated; passwordView is lateinit, so this relies on
        // onViewCreated having run.
        keyboardListener?.let { KeyboardVisibility.removeObserver(it) }
        passwordView.removeTextChangedListener(textWatcher)
        submitButton = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootContainer = view.findViewById(ViewIds.rootContainer)
        title = view.findViewById(ViewIds.title)
        subtitle = view.findViewById(ViewIds.subtitle)
        passwordContainer = view.findViewById(ViewIds.passwordContainer)
        forgetPassword = view.findViewById(ViewIds.forgetPassword)
        // Click lambdas forward to companion handlers with the fragment as the first argument.
        forgetPassword.setOnClickListener { onForgetPasswordClick(this, it) }
        passwordView = view.findViewById(ViewIds.passwordView)
        passwordView.addTextChangedListener(textWatcher)
        errorView = view.findViewById(ViewIds.errorView)
        verifyByPhone = view.findViewById(ViewIds.verifyByPhone)
        verifyByPhone.setOnClickListener { onVerifyByPhoneClick(this, it) }

        submitButton = view.findViewById(ViewIds.submitButton)
        submitButton?.setOnClickListener { onSubmitClick(this, it) }

        // Tablets get a back top bar, tablet container styling, themed text appearances, neutral
        // buttons and a link icon on the forgot-password text.
        if (DeviceTypeHelper.isTablet(requireContext())) {
            TopBarFactory.applyBackTopBar(view) { onBackClick(this) }
            passwordContainer.applyTabletStyle()
            title.setTextAppearance(requireContext().resolveTextAppearance(ThemeAttrs.titleTextAppearance))
            subtitle.setTextAppearance(requireContext().resolveTextAppearance(ThemeAttrs.subtitleTextAppearance))
            forgetPassword.setTextAppearance(requireContext().resolveTextAppearance(ThemeAttrs.linkTextAppearance))
            forgetPassword.setTextColor(requireContext().resolveColor(ThemeAttrs.linkColor))
            submitButton?.setAppearance(VkButton.Appearance.Neutral)
            verifyByPhone.setAppearance(VkButton.Appearance.Neutral)
            verifyByPhone.setMode(VkButton.Mode.Secondary)
            forgetPassword.appendIcon()

            // On tablets the bottom buttons keep a fixed margin, also when the divider is gone
            val tabletMargin = resources.getDimensionPixelSize(DimenRes.tabletButtonMargin)
            val divider = rootContainer.findViewById<View>(ViewIds.divider)
            submitButton?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // The divider's visibility is read once, here. A divider that is already gone
                // gives the tablet margin; otherwise the button keeps its own bottomMargin.
                goneBottomMargin = if (divider.isGone) tabletMargin else bottomMargin
            }
            verifyByPhone.updateLayoutParams<ConstraintLayout.LayoutParams> {
                goneBottomMargin = tabletMargin
            }
            divider.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomMargin = tabletMargin
            }
        } else {
            // Phones start the container with the non-error background.
            passwordContainer.setStyledBackground(false)
        }

        // The observer is attached to rootContainer and stored so it can be removed later.
        PaddingKeyboardObserver(rootContainer).apply {
            KeyboardVisibility.addObserver(this)
        }.also {
            keyboardListener = it
        }
        ViewUtils2.focusWhenWindowReady(passwordView)

        // The support button is optional in the layout and is shown only when the support
        // navigator is available.
        view.findViewById<View?>(ViewIds.supportButton)?.apply {
            isVisible = getSupportNavigator().isAvailable()
            setOnClickListener { onSupportClick(this@FullscreenPasswordFragment, it) }
        }
        // Attached last because presenter callbacks touch lateinit views, which must all be bound
        // by now.
        presenter.attachView(this)
    }

    override fun getTrackingScreen() = EventScreen.AUTH_PASSWORD

    override fun showLoading() {
        // Clears any error state: plain background and hidden error text, the reverse of
        // showError.
        passwordContainer.setStyledBackground(false)
        errorView.hide()
    }

    override fun hideLoading() {
        // The end of loading is handled by navigating back through the host activity.
        activity?.onBackPressed()
    }

    override fun setPassword(password: String) {
        // setText fires the text watcher, so the presenter also receives this value through
        // setPassword.
        passwordView.setText(password)
    }

    override fun showLogin(publicLogin: String, isLoginPhone: Boolean) {
        // Phone numbers are formatted only on tablets; a null result from formatPhone becomes an
        // empty string.
        val formattedPhone = if (isLoginPhone && DeviceTypeHelper.isTablet(requireContext())) {
            VkPhoneFormatUtils.formatPhone(publicLogin, true).orEmpty()
        } else {
            publicLogin
        }
        val formattedLogin = if (isLoginPhone) formattedPhone else publicLogin
        val text = getString(ResourceIds.loginSubtitle, getString(if (isLoginPhone) ResourceIds.loginTypePhone else ResourceIds.loginTypeLogin), formattedLogin)
        // The color span covers the first place the login appears in the localized text. For
        // example, a 12-character login found at index 10 is colored over 10 until 22.
        val start = text.indexOf(formattedLogin)
        val end = start + formattedLogin.length
        val spannableString = SpannableStringBuilder(text)
        spannableString.setSpan(ForegroundColorSpan(requireContext().resolveColor(ThemeAttrs.linkColor)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        subtitle.text = spannableString
    }

    override fun showSubmitLoading(show: Boolean) {
        // Hides the label while the button shows its loading state, and shows it again when
        // loading ends.
        submitButton?.setTextVisibility(!show)
        submitButton?.isLoading = show
    }

    override fun showError() {
        // Error background plus visible error text; showLoading reverts both.
        passwordContainer.setStyledBackground(true)
        errorView.show()
    }

    override fun showPasswordRecovery() {
        // Reveals verify-by-phone and relabels the link. On tablets the icon is appended again
        // after the new text, as in onViewCreated.
        verifyByPhone.show()
        forgetPassword.setText(ResourceIds.passwordRecovery)
        if (DeviceTypeHelper.isTablet(requireContext())) {
            forgetPassword.appendIcon()
        }
    }

    companion object {
        /**
         * Builds the bundle under the key that createPresenter reads.
         */
        fun createArguments(data: FullscreenPasswordData): Bundle {
            return Bundle(1).apply {
                putParcelable("FULLSCREEN_PASSWORD_DATA", data)
            }
        }

        private fun onVerifyByPhoneClick(fragment: FullscreenPasswordFragment, view: View) {
            // Verify-by-phone maps to the presenter's onContinue.
            fragment.presenter.onContinue()
        }

        private fun onForgetPasswordClick(fragment: FullscreenPasswordFragment, view: View) {
            fragment.presenter.onForgotPassword()
        }

        private fun onSubmitClick(fragment: FullscreenPasswordFragment, view: View) {
            fragment.presenter.onLoginClicked()
        }

        private fun onSupportClick(fragment: FullscreenPasswordFragment, view: View) {
            // Opens support with AUTH_PASSWORD as the tracking screen.
            val navigator = fragment.getSupportNavigator()
            navigator.openSupport(fragment.requireContext(), fragment.getTrackingScreen())
        }

        private fun onBackClick(fragment: FullscreenPasswordFragment) {
            // Calls ViewUtils2.initialize with the context before handing the back press to the
            // activity, if one is attached.
            ViewUtils2.initialize(fragment.requireContext())
            fragment.activity?.onBackPressed()
        }
    }
}
