/*
 * Runs the password step of sign-up, where the EnterPasswordPresenter decides what to show and the
 * fragment only renders it through the EnterPasswordView callbacks. onCreateView picks one of two
 * layouts, then onViewCreated finds the views, adds the listeners, attaches the presenter and
 * registers the keyboard observers. Text edits flow out through the text watchers to the
 * presenter, and the presenter's verdicts come back as status text and progress levels on the
 * progress bar view or in the error view. onDestroyView takes off everything onViewCreated added,
 * so the two methods must stay in step.
 */
package com.vk.auth.enterpassword

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import com.vk.auth.base.BaseAuthFragment
import com.vk.auth.ui.TopBarFactory
import com.vk.auth.ui.VkAuthPasswordView
import com.vk.auth.utils.KeyboardVisibility
import com.vk.auth.utils.PaddingKeyboardObserver
import com.vk.auth.utils.PostOnShowListener
import com.vk.auth.utils.ViewUtils2
import com.vk.core.extensions.makeGone
import com.vk.core.extensions.makeVisible
import com.vk.core.extensions.resolveColorAttr
import com.vk.core.extensions.resolveStyleAttr
import com.vk.core.extensions.setThrottledClickAction
import com.vk.core.extensions.textChangeEvents
import com.vk.core.snackbar.CoreSnackbar
import com.vk.registration.funnels.RegistrationElementsTracker
import com.vk.registration.funnels.TrackingElement
import com.vk.registration.funnels.TrackingElementHolder
import com.vk.registration.funnels.trackingText
import com.vk.rx.RxEvent
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.ui.DeviceTypeHelper
import com.vk.superapp.utils.wrapWithSakTheme
import icons.IconResources
import io.reactivex.rxjava3.core.Observable
import g8.LayoutIds
import resources.ResourceIds
import g8.ViewIds
import uikit.AttrIds

open class EnterPasswordFragment : BaseAuthFragment<EnterPasswordPresenter>(), EnterPasswordView {

    companion object Factory {
        /**
         * The key written here is the one onCreate reads, and onCreate applies !! to the result,
         * so creating the fragment without these arguments makes onCreate throw.
         */
        fun createArgs(isAdditionalSignUp: Boolean): Bundle {
            return Bundle().apply {
                putBoolean("isAdditionalSignUp", isAdditionalSignUp)
            }
        }
    }

    /**
     * Assigned only in onViewCreated and removed unconditionally in onDestroyView, so
     * onDestroyView relies on onViewCreated having run.
     */
    private lateinit var scrollingKeyboardObserver: PostOnShowListener

    /**
     * Nullable, so onDestroyView removes it only when it was registered.
     */
    private var rootKeyboardObserver: PaddingKeyboardObserver? = null

    private var isAdditionalSignUp = false
    /**
     * Set in onCreateView, which runs before onViewCreated reads it to choose the new-design
     * styling.
     */
    private var isNewDesign = false

    protected lateinit var rootContainer: View
    protected lateinit var titleView: TextView
    protected lateinit var subtitleView: TextView
    protected lateinit var errorView: TextView

    protected lateinit var passwordSmartTextInputLayout: VkAuthPasswordView
    protected lateinit var repeatPasswordSmartTextInputLayout: VkAuthPasswordView

    protected lateinit var passwordView: EditText
    protected lateinit var repeatPasswordView: EditText
    protected lateinit var enterPasswordProgressBarView: VkEnterPasswordProgressBarView

    /**
     * The listeners are crossed: the password field's visibility toggle changes the mask of the
     * repeat field, and the repeat field's toggle changes the password field. They are stored once
     * so that the same instances go to add and to remove.
     */
    private val passwordMaskListener: (Boolean) -> Unit = { applyRepeatMask(it) }
    private val repeatPasswordMaskListener: (Boolean) -> Unit = { applyPasswordMask(it) }

    /**
     * Sends the whole field text to the presenter after every edit, including text put in by
     * setText in setPasswords.
     */
    private val passwordTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) = presenter.onPasswordChanged(s.toString())
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    }
    private val repeatPasswordTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) = presenter.onRepeatPasswordChanged(s.toString())
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    }

    /**
     * These holders are also added as text change listeners on the two fields, next to the
     * presenter watchers.
     */
    private val passwordTracker = TrackingElementHolder(TrackingElement.Registration.PASSWORD, RegistrationElementsTracker)
    private val repeatPasswordTracker = TrackingElementHolder(TrackingElement.Registration.PASSWORD_VERIFY, RegistrationElementsTracker)

    override fun createPresenter(savedInstanceState: Bundle?) = EnterPasswordPresenter()

    /**
     * Pairs each tracked element with a function that reads the field's current text when it is
     * called.
     */
    override fun getTrackingElements() = listOf(
            TrackingElement.Registration.PASSWORD to ::getPasswordTrackingValue,
            TrackingElement.Registration.PASSWORD_VERIFY to ::getRepeatPasswordTrackingValue
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so the flag is already set for anything the base class does
        // there.
        isAdditionalSignUp = arguments?.getBoolean("isAdditionalSignUp")!!
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        isNewDesign = DeviceTypeHelper.isNewDesign(requireContext())
        // The new design inflates its layout directly, while the other layout is wrapped by
        // inflateInScrollContainer.
        return if (isNewDesign) inflater.inflate(LayoutIds.enterPasswordNewDesign, container, false)
        else inflateInScrollContainer(inflater, container, LayoutIds.enterPassword)
    }

    override fun onDestroyView() {
        presenter.detachView()
        passwordSmartTextInputLayout.removePasswordVisibilityListener(passwordMaskListener)
        repeatPasswordSmartTextInputLayout.removePasswordVisibilityListener(repeatPasswordMaskListener)
        passwordView.removeTextChangedListener(passwordTextWatcher)
        passwordView.removeTextChangedListener(passwordTracker)
        repeatPasswordView.removeTextChangedListener(repeatPasswordTextWatcher)
        repeatPasswordView.removeTextChangedListener(repeatPasswordTracker)
        // Removal goes through the same stored instances that onViewCreated registered.
        KeyboardVisibility.removeObserver(scrollingKeyboardObserver)
        rootKeyboardObserver?.let { KeyboardVisibility.removeObserver(it) }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootContainer = view.findViewById(ViewIds.rootContainer)
        titleView = view.findViewById(ViewIds.title)
        subtitleView = view.findViewById(ViewIds.subtitle)
        errorView = view.findViewById(ViewIds.error)
        passwordSmartTextInputLayout = view.findViewById(ViewIds.passwordLayout)
        repeatPasswordSmartTextInputLayout = view.findViewById(ViewIds.repeatPasswordLayout)
        passwordView = view.findViewById(ViewIds.password)
        repeatPasswordView = view.findViewById(ViewIds.repeatPassword)

        passwordSmartTextInputLayout.addPasswordVisibilityListener(passwordMaskListener)
        repeatPasswordSmartTextInputLayout.addPasswordVisibilityListener(repeatPasswordMaskListener)
        // Only the new design gets the top-bar back button, the new-design input styling and the
        // themed text appearances.
        if (isNewDesign) {
            TopBarFactory.setupBackButton(view) { onBackClicked() }

            passwordSmartTextInputLayout.applyNewDesign()
            repeatPasswordSmartTextInputLayout.applyNewDesign()

            titleView.setTextAppearance(requireContext().resolveStyleAttr(AttrIds.titleTextAppearance))
            subtitleView.setTextAppearance(requireContext().resolveStyleAttr(AttrIds.subtitleTextAppearance))
            errorView.setTextAppearance(requireContext().resolveStyleAttr(AttrIds.errorTextAppearance))
        }

        // Fields start with a plain background, and the min-length and password-required errors
        // switch it to the styled one.
        passwordSmartTextInputLayout.setStyledBackground(false)
        repeatPasswordSmartTextInputLayout.setStyledBackground(false)

        passwordView.addTextChangedListener(passwordTextWatcher)
        passwordView.addTextChangedListener(passwordTracker)
        repeatPasswordView.addTextChangedListener(repeatPasswordTextWatcher)
        repeatPasswordView.addTextChangedListener(repeatPasswordTracker)

        enterPasswordProgressBarView = view.findViewById(ViewIds.progressBar)
        // This runs before presenter.attachView, so the attempts hint comes from the presenter
        // before it has the view.
        showRemainingAttempts()

        nextButton?.setThrottledClickAction {
            onNextClicked(it)
        }

        // Autofocus happens only on first creation and not after a state restore.
        if (savedInstanceState == null) {
            ViewUtils2.focusWhenWindowReady(passwordView)
        }

        presenter.attachView(this)
        // Exactly one of the two is shown: either the strength bar or the repeat-password field.
        if (presenter.shouldShowStrengthBar()) {
            repeatPasswordSmartTextInputLayout.makeGone()
            enterPasswordProgressBarView.makeVisible()
        } else {
            repeatPasswordSmartTextInputLayout.makeVisible()
            enterPasswordProgressBarView.makeGone()
        }

        // The root observer adjusts the padding of rootContainer for the keyboard, and the
        // scrolling observer scrolls toward the next button when the keyboard shows.
        rootKeyboardObserver = PaddingKeyboardObserver(rootContainer).also { KeyboardVisibility.addObserver(it) }
        scrollingKeyboardObserver = PostOnShowListener(scrollContainer) { scrollToBottom() }
        KeyboardVisibility.addObserver(scrollingKeyboardObserver)

        // The help button may be missing from a layout. Its visibility comes from
        // helpButtonDelegate.
        view.findViewById<View>(ViewIds.helpButton)?.apply {
            isVisible = helpButtonDelegate.isAvailable()
            setOnClickListener { openPasswordHelp(it) }
        }
    }

    override fun getEventScreen(): SchemeStatSak.EventScreen {
        return if (isAdditionalSignUp) SchemeStatSak.EventScreen.REGISTRATION_PASSWORD_ADD else SchemeStatSak.EventScreen.REGISTRATION_PASSWORD
    }

    override fun passwordTextChanges(): Observable<RxEvent> = passwordView.textChangeEvents()

    /**
     * Formats a status label together with the presenter text, makes the label bold and sets the
     * bar to 65. The levels used across this class are 0 for the attempts hint, 20 for invalid or
     * error, 65 here and 100 for the rules hint.
     */
    override fun showRequirementsHint(normalText: String) {
        val fStatusText = resources.getString(ResourceIds.statusNormal)
        val textWithF = resources.getString(ResourceIds.statusFormat, fStatusText, normalText)
        val accentColor = requireContext().resolveColorAttr(AttrIds.accentNormalColor)
        val accentedText = highlightSubstring(textWithF, fStatusText)
        enterPasswordProgressBarView.setStatus(accentedText, 65, accentColor)
    }

    /**
     * Shows the message below the fields and switches both field backgrounds to the styled error
     * look.
     */
    override fun showMinLengthError(minLength: Int) {
        val error = getString(ResourceIds.minLengthError, minLength)
        passwordSmartTextInputLayout.setStyledBackground(true)
        repeatPasswordSmartTextInputLayout.setStyledBackground(true)
        errorView.isVisible = true
        errorView.text = error
    }

    /**
     * Same presentation as showMinLengthError, with a fixed message.
     */
    override fun showPasswordRequiredError() {
        val error = getString(ResourceIds.passwordRequiredError)
        passwordSmartTextInputLayout.setStyledBackground(true)
        repeatPasswordSmartTextInputLayout.setStyledBackground(true)
        errorView.isVisible = true
        errorView.text = error
    }

    /**
     * Bolds the accent phrase inside the formatted rules text and fills the bar to 100 with the
     * positive accent color.
     */
    override fun showPasswordRulesHint() {
        val rulesText = resources.getString(ResourceIds.rulesAccent)
        val hint = resources.getString(ResourceIds.rulesFormat, rulesText)
        val accentColor = requireContext().resolveColorAttr(AttrIds.accentPositiveColor)
        val accentedText = highlightSubstring(hint, rulesText)
        enterPasswordProgressBarView.setStatus(accentedText, 100, accentColor)
    }

    /**
     * Both setText calls fire the text watchers, so the presenter is told about these values
     * again.
     */
    override fun setPasswords(password: String, repeatedPassword: String) {
        passwordView.setText(password)
        repeatPasswordView.setText(repeatedPassword)
    }

    override fun setNextButtonEnabled(isEnabled: Boolean) {
        nextButton?.isEnabled = isEnabled
    }

    /**
     * Intentionally empty; the screen has no locked state.
     */
    override fun setLocked(isEnabled: Boolean) {}

    /**
     * Uses the invalid-status label, the error accent and a level of 20.
     */
    override fun showInvalidPasswordError(invalidText: String) {
        val fStatusText = resources.getString(ResourceIds.statusInvalid)
        val textWithF = resources.getString(ResourceIds.statusFormat, fStatusText, invalidText)
        val accentColor = requireContext().resolveColorAttr(AttrIds.accentErrorColor)
        val accentedText = highlightSubstring(textWithF, fStatusText)
        enterPasswordProgressBarView.setStatus(accentedText, 20, accentColor)
    }

    /**
     * Same as showInvalidPasswordError except for the status label resource.
     */
    override fun showPasswordError(errorText: String) {
        val dStatusText = resources.getString(ResourceIds.statusError)
        val textWithD = resources.getString(ResourceIds.statusFormat, dStatusText, errorText)
        val accentColor = requireContext().resolveColorAttr(AttrIds.accentErrorColor)
        val accentedText = highlightSubstring(textWithD, dStatusText)
        enterPasswordProgressBarView.setStatus(accentedText, 20, accentColor)
    }

    /**
     * Nothing is shown when the fragment has no context. The snackbar is built on a context
     * wrapped with the sak theme so that the icon color attribute resolves.
     */
    override fun showErrorSnackbar(errorText: String) {
        context?.let { context ->
            val wrappedContext = context.wrapWithSakTheme()
            CoreSnackbar.CoreSnackbarBuilder(wrappedContext)
                .setMessage(errorText)
                .setIcon(IconResources.errorIcon)
                .setIconColor(wrappedContext.resolveColorAttr(AttrIds.snackbarIconColor))
                .build()
                .show()
        }
    }

    /**
     * Shows the attempts hint in the hint color and resets the bar progress to 0.
     */
    override fun showRemainingAttempts() {
        val hintText = resources.getString(ResourceIds.progressHint, presenter.getRemainingAttempts())
        val accentColor = requireContext().resolveColorAttr(AttrIds.hintColor)
        enterPasswordProgressBarView.setText(hintText)
        enterPasswordProgressBarView.setTextColor(accentColor)
        enterPasswordProgressBarView.setProgress(0)
    }

    private fun applyPasswordMask(isMaskEnabled: Boolean) {
        passwordSmartTextInputLayout.setPasswordTransformationEnabled(isMaskEnabled)
    }

    private fun applyRepeatMask(isMaskEnabled: Boolean) {
        repeatPasswordSmartTextInputLayout.setPasswordTransformationEnabled(isMaskEnabled)
    }

    private fun getPasswordTrackingValue() = passwordView.trackingText()

    private fun getRepeatPasswordTrackingValue() = repeatPasswordView.trackingText()

    // Makes the given part of the text bold
    private fun highlightSubstring(text: String, substring: String) = SpannableString(text).apply {
        // Only the first occurrence is bolded. If the substring is absent, indexOf returns -1 and
        // setSpan receives a negative start. For example, text "Weak: short" and substring "Weak"
        // give a span from 0 to 4.
        val startIndex = text.indexOf(substring)
        val endIndex = startIndex + substring.length
        setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun scrollToBottom() {
        // Returns without scrolling if either the button or the scroll container is null.
        val button = nextButton ?: return
        val scrollView = scrollContainer ?: return
        // Sets the vertical scroll offset to the button's bottom edge.
        scrollView.scrollTo(0, button.bottom)
    }

    private fun onNextClicked(v: View) {
        presenter.onNextClick()
    }

    private fun openPasswordHelp(v: View) {
        helpButtonDelegate.open(requireContext(), getEventScreen())
    }

    private fun onBackClicked() {
        // ViewUtils2.initialize is called with the context before the activity handles the back
        // press.
        ViewUtils2.initialize(requireContext())
        activity?.onBackPressed()
    }
}
