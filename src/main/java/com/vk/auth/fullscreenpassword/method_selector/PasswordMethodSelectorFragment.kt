/*
 * Shows the fullscreen password screen, with a subtitle, a password field, an error line,
 * forgot-password, verify-by-phone and continue. The screen forwards input to
 * PasswordMethodSelectorPresenter, and the presenter calls back through the
 * PasswordMethodSelectorView methods. Views are bound in onViewCreated before the presenter is
 * attached, so those callbacks can touch the lateinit fields. The FullscreenPasswordData that
 * createArguments puts in the arguments feeds both the presenter and the method-selector sheet.
 * The sheet reports the chosen verification types, or its closing, back to the presenter through
 * methodSelectorCallback.
 */
package com.vk.auth.fullscreenpassword.method_selector

import authres.DrawableIds
import authres.LayoutIds
import authres.StringIds
import authres.ViewIds
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.Editable
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.vk.auth.base.BaseAuthFragment2
import com.vk.auth.fullscreenpassword.FullscreenPasswordData
import com.vk.auth.ui.VkAuthPasswordView
import com.vk.auth.utils.AuthUtils
import com.vk.auth.utils.KeyboardObserver
import com.vk.auth.utils.KeyboardObserverRegistry
import com.vk.auth.verification.method_selection.api.MethodSelectionApi
import com.vk.auth.verification.method_selection.api.MethodSelectorArgs
import com.vk.auth.verification.method_selection.api.MethodSelectorCallbackImpl
import com.vk.auth.verification.method_selection.impl.MethodSelectionHandlerImpl
import com.vk.auth.smartflow.api.data.VerificationMethodTypes
import com.vk.core.extensions.gone
import com.vk.core.extensions.show
import com.vk.stat.sak.scheme.SchemeStatSak
import themeutils.ThemeUtils
import uires.AttrIds

open class PasswordMethodSelectorFragment : BaseAuthFragment2<PasswordMethodSelectorContract>(), PasswordMethodSelectorView {

    private val methodSelectionHandler: MethodSelectionApi = MethodSelectionHandlerImpl()

    /**
     * The lambdas resolve the presenter when the selector fires, not when the fragment is built.
     */
    private val methodSelectorCallback = MethodSelectorCallbackImpl(
        onAddMethods = { types -> getPresenter(this).onVerificationMethodSelected(types) },
        onClose = { getPresenter(this).onMethodSelectorClosed() }
    )

    private lateinit var rootContainer: View
    private lateinit var subtitle: TextView
    private lateinit var passwordContainer: VkAuthPasswordView
    private lateinit var passwordView: EditText
    private lateinit var errorView: TextView
    private lateinit var verifyByPhone: View

    /**
     * Kept so the same instance registered in onViewCreated can be unregistered in onDestroyView.
     */
    private var keyboardObserver: KeyboardObserver? = null

    /**
     * The data comes from createArguments; if the arguments lack it, getParcelable yields null.
     */
    override fun createPresenter(savedInstanceState: Bundle?): PasswordMethodSelectorPresenter {
        return PasswordMethodSelectorPresenter(
            requireArguments().getParcelable(PASSWORD_METHOD_SELECTOR_DATA)
        )
    }

    override fun setSubtitle(publicLogin: String, isLoginPhone: Boolean) {
        val loginTypeName = getString(
            if (isLoginPhone) StringIds.vk_auth_phone_subtitle_phone else StringIds.vk_auth_password_subtitle_login
        )
        val subtitleText = getString(StringIds.vk_auth_password_subtitle_text, loginTypeName, publicLogin)

        // The login is coloured at its position in the formatted text. For example, if the login
        // "ivan" starts at index 12, the span covers 12 to 16.
        val start: Int = subtitleText.indexOf(publicLogin)
        val end = start + publicLogin.length
        val spannableString = SpannableStringBuilder(subtitleText)
        spannableString.setSpan(ForegroundColorSpan(ThemeUtils.color(requireContext(), AttrIds.vk_ui_accent_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        subtitle.text = spannableString
    }

    override fun showPasswordError() {
        passwordContainer.setPasswordBackgroundId(DrawableIds.vk_outline_field_bg_error)
        errorView.show()
    }

    override fun hidePasswordError() {
        passwordContainer.setPasswordBackgroundId(DrawableIds.vk_auth_outline_field_bg)
        errorView.gone()
    }

    override fun setPassword(password: String) {
        passwordView.setText(password)
    }

    /**
     * Unlike setActionsLocked, this ignores canContinue().
     */
    override fun setContinueLocked(locked: Boolean) {
        getContinueButton()?.isEnabled = !locked
    }

    override fun setActionsLocked(lock: Boolean) {
        // Unlocking enables continue only if the presenter also reports that it can continue, so a
        // lock cycle does not enable an invalid submit.
        getContinueButton()?.isEnabled = (!lock) && requirePresenter().canContinue()
        verifyByPhone.isEnabled = !lock
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateAuthView(inflater, null, LayoutIds.vk_fullscreen_password)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rootContainer = view.findViewById(ViewIds.password_root)
        subtitle = view.findViewById(ViewIds.subtitle)
        passwordContainer = view.findViewById(ViewIds.password)
        view.findViewById<TextView>(ViewIds.forgot_password).setOnClickListener { onForgetPasswordClick(this, it) }
        passwordView = view.findViewById(ViewIds.text)
        // Each edit sends the full text to the presenter through afterTextChanged; the listener is
        // removed in onDestroyView.
        passwordView.addTextChangedListener(passwordWatcher)
        errorView = view.findViewById(ViewIds.error)
        verifyByPhone = view.findViewById(ViewIds.verify_by_phone)
        verifyByPhone.setOnClickListener { onVerifyByPhoneClick(this, it) }
        getContinueButton()?.setOnClickListener { onSubmitClick(this, it) }

        // Every register here needs the matching unregister in onDestroyView, or the observer
        // outlives the view.
        keyboardObserver = KeyboardObserver(rootContainer).also {
            KeyboardObserverRegistry.register(it)
        }

        AuthUtils.focusInput(passwordView)
        // This comes last because the presenter may call setSubtitle or showVerifyByPhone at once,
        // and those need the views bound above.
        requirePresenter().attachView(this)
    }

    override fun onDestroyView() {
        keyboardObserver?.also {
            KeyboardObserverRegistry.unregister(it)
        }
        // The watcher is detached before the view is torn down, so later text changes no longer
        // reach the presenter.
        passwordView.removeTextChangedListener(passwordWatcher)
        super.onDestroyView()
    }

    override fun getEventScreen() = SchemeStatSak.EventScreen.AUTH_PASSWORD

    override fun showVerifyByPhone() {
        verifyByPhone.show()
    }

    override fun goBack() {
        activity?.onBackPressed()
    }

    override fun showMethodSelector() {
        // The sid and login fall back to empty strings when the data is missing. The login is
        // passed as the phone mask, and PASSWORD is the requested method.
        val passwordMethodSelectorData = requireArguments().getParcelable<FullscreenPasswordData>(PASSWORD_METHOD_SELECTOR_DATA)
        methodSelectionHandler.show(
            fm = requireActivity().supportFragmentManager,
            methodSelectorCallback = methodSelectorCallback,
            methodSelectorArgs = MethodSelectorArgs(
                sid = passwordMethodSelectorData?.sid.orEmpty(),
                phoneMask = passwordMethodSelectorData?.login.orEmpty(),
                requestedMethod = VerificationMethodTypes.PASSWORD
            )
        )
    }

    /**
     * This is initialized when the fragment is built, so it is ready before onViewCreated adds it.
     */
    private val passwordWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            requirePresenter().onPasswordChanged(s.toString())
        }
    }

    companion object {
        private const val PASSWORD_METHOD_SELECTOR_DATA = "PASSWORD_METHOD_SELECTOR_DATA"

        /**
         * The bundle is sized for its single entry, which createPresenter and showMethodSelector
         * read back.
         */
        fun createArguments(passwordMethodSelectorData: FullscreenPasswordData): Bundle {
            return Bundle(1).apply {
                putParcelable(PASSWORD_METHOD_SELECTOR_DATA, passwordMethodSelectorData)
            }
        }

        /**
         * These helpers take the fragment explicitly and use requirePresenter, so they must run
         * only while the presenter exists.
         */
        private fun getPresenter(fragment: PasswordMethodSelectorFragment) = fragment.requirePresenter()

        private fun onForgetPasswordClick(fragment: PasswordMethodSelectorFragment, v: View) {
            getPresenter(fragment).onForgotPasswordClicked()
        }

        private fun onVerifyByPhoneClick(fragment: PasswordMethodSelectorFragment, v: View) {
            getPresenter(fragment).onVerifyByPhoneClicked()
        }

        private fun onSubmitClick(fragment: PasswordMethodSelectorFragment, v: View) {
            getPresenter(fragment).onContinueClicked()
        }
    }
}
