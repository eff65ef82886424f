/*
 * Runs a login-entry screen. It inflates one of two layouts depending on whether the device is a
 * tablet, binds views in onViewCreated and forwards text edits and clicks to a presenter built by
 * createPresenter. The presenter calls back through the LoginView methods to show or clear error
 * text, lock the buttons, toggle loading and fade the hint and external-login button in or out.
 * Keyboard visibility changes hide or show the sign-up button and, on tablets, the top gap. The
 * fadeAnimator field is shared with FadeAnimatorListener. onDestroyView undoes the observers and
 * animator that onViewCreated and animateFade set up.
 */
package com.vk.auth.init.login

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import g8.LayoutIds
import authui.StringIds
import g8.ViewIds
import com.vk.auth.base.BaseAuthFragment2
import com.vk.auth.init.loginpass.ConfirmDialogPresenter
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.ui.VkAuthExtendedEditText
import com.vk.auth.ui.VkExternalServiceLoginButton
import com.vk.auth.utils.KeyboardVisibility
import com.vk.auth.utils.ViewUtils2
import com.vk.core.extensions.ContextExtensions3
import com.vk.core.extensions.DrawableExtensions
import com.vk.core.extensions.ViewExtensions2
import com.vk.core.extensions.simpleClassName
import com.vk.core.util.TypefaceSpan2
import com.vk.core.view.components.button.ButtonColors
import com.vk.core.view.components.button.VkButton
import com.vk.core.view.components.text.VkText
import com.vk.core.view.model.ColorSource
import com.vk.emailactualization.api.di.EmailActualizationComponent
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.ui.DeviceTypeHelper
import com.vk.typography.FontFamily
import com.vk.typography.Typography
import ui.common.ResourceIdMapper
import androidx.appcompat.content.res.AppCompatResources as ContextDrawableCompat
import di.fragmentDiContext
import app.util.AuthLogger
import icons.IconResources
import resids.ResourceIds

open class EnterLoginFragment : BaseAuthFragment2<LoginPresenterContract>(), LoginView {

    companion object {
        /**
         * Pixel sizes are computed once when the companion initializes. applyStyles and
         * setupExternalLoginButton reuse them for margins, icon sizes and icon padding.
         */
        private val logoTopMargin = ViewUtils2.dpToPx(40f)

        private val topGapMargin = ViewUtils2.dpToPx(8f)

        private val bottomMargin = ViewUtils2.dpToPx(8f)

        private val iconSize = ViewUtils2.dpToPx(20f)

        private val smallIconSize = ViewUtils2.dpToPx(24f)

        private val iconPadding = ViewUtils2.dpToPx(6f)

        /**
         * Builds a one-entry argument bundle. onViewCreated reads this key back and treats a
         * missing key as false.
         */
        fun createArgs(withCloseButton: Boolean): Bundle {
            return Bundle(1).apply {
                putBoolean("WITH_CLOSE_BUTTON", withCloseButton)
            }
        }
    }

    private lateinit var scrollView: NestedScrollView
    private lateinit var titleView: TextView
    private lateinit var enterLoginView: EditText
    private lateinit var enterLoginContainer: VkAuthExtendedEditText
    private lateinit var loginView: VkButton
    private lateinit var errorView: TextView
    protected lateinit var singUpView: VkButton
    private lateinit var navButton: View
    /**
     * externalLoginButton and hintView stay nullable because the inflated layout may not contain
     * them. Each use goes through a null check, and setButtonEnabled does nothing unless both
     * exist.
     */
    internal var externalLoginButton: VkExternalServiceLoginButton? = null
    private var hintView: TextView? = null

    /**
     * Holds the fade that animateFade started. FadeAnimatorListener resets it to null when the
     * animation ends, and onDestroyView cancels and clears it.
     */
    internal var fadeAnimator: ValueAnimator? = null
    /**
     * This flag is set from the tablet check in onCreateView. It picks the layout, enables
     * applyStyles and the top bar, hides the nav button, and turns on top-gap toggling with the
     * keyboard.
     */
    private var isSuperAppTheme: Boolean = false

    internal val loginPresenter: LoginPresenterContract
        get() = presenter

    /**
     * Applies the animated fraction as alpha to both optional views. A fraction of exactly 0 sets
     * them GONE so they drop out of layout, and any positive fraction makes hidden views visible
     * again. For example, fading out from 1 to 0 keeps a view visible at 0.4 alpha, then sets it
     * GONE on the final frame.
     */
    private fun onFadeAnimationUpdate(animation: ValueAnimator) {
        val animatedFraction = animation.animatedValue as Float
        hintView?.let { view ->
            if (animatedFraction == 0f) {
                view.visibility = View.GONE
            } else if (ViewExtensions2.isHidden(view)) {
                view.visibility = View.VISIBLE
            }
            view.alpha = animatedFraction
        }
        externalLoginButton?.let { view ->
            if (animatedFraction == 0f) {
                view.visibility = View.GONE
            } else if (ViewExtensions2.isHidden(view)) {
                view.visibility = View.VISIBLE
            }
            view.alpha = animatedFraction
        }
    }

    private fun onLoginViewClick() {
        presenter.onBackClick()
    }

    private val keyboardListener = object : KeyboardVisibility.KeyboardListener {
        override fun onKeyboardShown(keyboardHeight: Int) = this@EnterLoginFragment.onKeyboardShown()

        override fun onKeyboardHidden() = this@EnterLoginFragment.onKeyboardHidden()
    }

    /**
     * Pushes the full text to the presenter after every edit. setLogin calls setText, which fires
     * this watcher again, so the presenter also receives its own value back.
     */
    private val loginWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) = presenter.setLogin(s.toString())

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
    }

    private fun hideKeyboardAndGoBack() {
        ViewUtils2.initialize(requireContext())
        requireActivity().onBackPressed()
    }

    /**
     * Starts a 300 ms fade and can reverse one already running without a jump. If a fade-in is at
     * 0.6 when a fade-out is requested, from becomes 0.6 and the new animator runs 0.6 to 0. The
     * old animator is cancelled before the new one replaces it in fadeAnimator.
     */
    private fun animateFade(fadeIn: Boolean) {
        var from = if (fadeIn) 0f else 1f
        val to = if (fadeIn) 1f else 0f

        if (fadeAnimator != null && fadeAnimator!!.isRunning) {
            from = fadeAnimator?.animatedValue as Float
        }
        fadeAnimator?.cancel()

        val animator = ValueAnimator.ofFloat(from, to).apply {
            addUpdateListener { animation ->
                onFadeAnimationUpdate(animation)
            }
            addListener(FadeAnimatorListener(fadeIn, this@EnterLoginFragment))
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
        }.also {
            it.start()
        }

        fadeAnimator = animator
    }

    /**
     * Configures the optional external-login button with a themed icon. The tint is applied only
     * when the drawable resolves, and the drawable is passed to setIcon either way, so it may be
     * null.
     */
    private fun setupExternalLoginButton() {
        externalLoginButton?.run {
            val iconRes = ResourceIdMapper.resolveResId(requireContext(), IconResources.externalLoginIcon)
            val iconDrawable = ContextDrawableCompat.getDrawable(requireContext(), iconRes)
            if (iconDrawable != null) {
                DrawableExtensions.tint(
                    iconDrawable,
                    ContextExtensions3.getColor(requireContext(), ResourceIds.iconColor)
                )
            }
            setOnlyImage(false)
            setIconSize(smallIconSize, iconPadding)
            setIconGravity(VkExternalServiceLoginButton.VkIconGravity.CENTER)
            setText(getString(StringIds.externalLoginButtonText))
            setIcon(iconDrawable)
            setOnClickListener {
                onExternalLoginClicked()
            }
        }
    }

    private fun onSignUpClicked() {
        presenter.onContinueClick()
    }

    private fun onNavBackClicked(view: View) {
        ViewUtils2.initialize(view.context)
        requireActivity().onBackPressed()
    }

    private fun onHelpClicked() {
        presenter.onPasskeyClick()
    }

    private fun onAccountHelpClicked() {
        screenNavigator().openHelp(requireContext(), getEventScreen())
    }

    private fun onExternalLoginClicked() {
        presenter.onViewAttached()
    }

    /**
     * Puts the input container into its error state and shows the fixed loginErrorText string.
     */
    override fun showLoading() {
        enterLoginContainer.setErrorState(true)
        ViewExtensions2.show(errorView)
        errorView.text = getString(StringIds.loginErrorText)
    }

    override fun setLocked(isLoginLocked: Boolean) {
        loginView.isEnabled = !isLoginLocked
        singUpView.isEnabled = !isLoginLocked
    }

    /**
     * Shows a two-part error message: the title followed by the second line. On non-tablets, the
     * medium typeface span covers exactly the title's length. Because the span is exclusive at
     * both ends, the appended second line keeps the default typeface.
     */
    override fun hideKeyboard() {
        enterLoginContainer.setErrorState(true)
        ViewExtensions2.show(errorView)
        val errorVerificationDisabled = getString(StringIds.loginUnavailableTitle)

        val loginUnaccessibleSecondLine = getString(StringIds.loginUnavailableText)

        val end = SpannableStringBuilder(errorVerificationDisabled)

        if (!DeviceTypeHelper.isTablet(requireContext())) {
            val typeface = Typography
                .forFamily(requireContext(), FontFamily.MEDIUM)
                .build()

            end.setSpan(
                TypefaceSpan2(typeface),
                0,
                errorVerificationDisabled.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        end.append(loginUnaccessibleSecondLine)

        errorView.text = end
    }

    /**
     * Reads the current state as enabled only when both views are visible, and animates only if
     * the requested state differs. Repeated calls with the same value therefore do not restart the
     * fade.
     */
    override fun setButtonEnabled(enabled: Boolean) {
        if (hintView != null && externalLoginButton != null) {
            val isEnabled = hintView?.isVisible == true && externalLoginButton?.isVisible == true
            if (isEnabled != enabled) {
                animateFade(enabled)
            }
        }
    }

    override fun showConfirmDialog(
        onConfirmAction: () -> Unit,
        onDenyOrCancelAction: () -> Unit
    ) {
        ConfirmDialogPresenter(requireContext()).showConfirmDialog(
            onConfirmAction,
            onDenyOrCancelAction
        )
    }

    /**
     * Subclasses may override this hook and onKeyboardHidden. The top gap is looked up on every
     * call, and only on tablets.
     */
    protected open fun onKeyboardShown() {
        ViewExtensions2.hide(singUpView)

        if (isSuperAppTheme) {
            view?.findViewById<View?>(ViewIds.topGap)?.visibility = View.GONE
        }
    }

    protected open fun onKeyboardHidden() {
        ViewExtensions2.show(singUpView)

        if (isSuperAppTheme) {
            view?.findViewById<View?>(ViewIds.topGap)?.visibility = View.VISIBLE
        }
    }

    /**
     * credentialsLoader is null when AuthConfigHolder has no credentials manager. The loader is
     * tied to the fragment's lifecycleScope.
     */
    override fun createPresenter(savedInstanceState: Bundle?) =
        EnterLoginPresenter(
            credentialsLoader = AuthConfigHolder.credentialsManager?.createLoader(
                requireActivity(),
                lifecycleScope
            ),
            phoneSelector = phoneSelectorFactory().createPhoneSelector(this)
        )

    /**
     * These are empty hooks for subclasses. onViewCreated calls them only when the matching
     * ViewStub id is found in the layout.
     */
    open fun onRootStubInflated(rootStub: ViewStub) = Unit

    open fun onSecondStubInflated(rootStub: ViewStub) = Unit

    /**
     * Restyles the tablet layout and is called only from onViewCreated when isSuperAppTheme is
     * true. It expects the logo and topGap views to be present, because those lookups are not
     * null-checked.
     */
    @SuppressLint("WrongViewCast")
    protected open fun applyStyles(view: View) {
        view.findViewById<View>(ViewIds.logo).updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = logoTopMargin
        }

        view.findViewById<View>(ViewIds.topGap).updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = topGapMargin
        }

        singUpView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = EnterLoginFragment.bottomMargin
        }

        enterLoginContainer.applyStyle()

        view.findViewById<VkText>(ViewIds.textView).setTextAppearance(
            ContextExtensions3.getTextAppearance(requireContext(), ResourceIds.captionTextAppearance)
        )

        errorView.setTextAppearance(
            ContextExtensions3.getTextAppearance(requireContext(), ResourceIds.errorTextAppearance)
        )

        titleView.setTextAppearance(
            ContextExtensions3.getTextAppearance(requireContext(), ResourceIds.titleTextAppearance)
        )

        hintView?.setTextAppearance(
            ContextExtensions3.getTextAppearance(requireContext(), ResourceIds.hintTextAppearance)
        )

        loginView.appearance = VkButton.Appearance.Neutral

        singUpView.setCustomButtonColors(
            ButtonColors(
                colorTextModel = ColorSource.ButtonModelFactory.fromResource(ResourceIds.buttonTextColor),
                colorContentId = ResourceIds.buttonContentColor,
                colorSecondaryContentId = ResourceIds.buttonSecondaryContentColor,
                colorTextId = ResourceIds.iconColor,
                colorIconId = ResourceIds.buttonIconColor
            )
        )

        externalLoginButton?.applyIconDefaults()

        // The same id is looked up as a ViewStub in onViewCreated. Here the safe cast changes the
        // mode only when the view is a VkButton.
        view.findViewById<View>(ViewIds.stub)?.let { it as? VkButton }?.apply {
            mode = VkButton.Mode.Secondary
        }

        // The background is cleared first. Then the container's children are restyled: TextViews
        // get the caption appearance, ImageViews are resized to iconSize and tinted, and other
        // views are left unchanged.
        view.findViewById<View>(ViewIds.container)?.background = null

        (view.findViewById<View>(ViewIds.container) as? ViewGroup)?.children?.forEach {
            when (it) {
                is TextView -> it.setTextAppearance(
                    ContextExtensions3.getTextAppearance(requireContext(), ResourceIds.captionTextAppearance)
                )

                is ImageView -> {
                    it.updateLayoutParams<ViewGroup.LayoutParams> {
                        width = iconSize
                        height = iconSize
                    }
                    it.imageTintList =
                        ColorStateList.valueOf(
                            ContextExtensions3.getColor(
                                requireContext(),
                                ResourceIds.secondaryIconColor
                            )
                        )
                }
            }
        }
    }

    /**
     * Marks the field as in error and shows the fixed passkeyErrorText message.
     */
    override fun showPasskeyPrompt() {
        enterLoginContainer.setErrorState(true)
        ViewExtensions2.show(errorView)
        errorView.text = getString(StringIds.passkeyErrorText)
    }

    /**
     * The base class handles its own loading state first. The login button then swaps its text for
     * a progress indicator while loading.
     */
    override fun setLoading(loading: Boolean) {
        super.setLoading(loading)
        loginView.setTextVisibility(!loading)
        loginView.setLoading(loading)
    }

    override fun showError(errorText: String) {
        enterLoginContainer.setErrorState(true)
        ViewExtensions2.show(errorView)
        errorView.text = errorText
    }

    /**
     * Clears the field's error state and hides the error text.
     */
    override fun showPhoneHint() {
        enterLoginContainer.setErrorState(false)
        ViewExtensions2.hide(errorView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The tablet check decides both the layout and the later styling path.
        isSuperAppTheme = DeviceTypeHelper.isTablet(requireContext())

        val layoutRes = if (isSuperAppTheme) LayoutIds.superApp else LayoutIds.default

        // First inflates with no parent. If that throws, the error is logged and inflation is
        // retried with the container as parent, still unattached. A second failure propagates to
        // the caller.
        return try {
            inflater.inflate(layoutRes, null, false)
        } catch (e: Exception) {
            // Retry with the container as parent when the detached inflation fails
            AuthLogger.logError("Exception on inflation in ${activity?.let { simpleClassName(it) }}", e)
            inflater.inflate(layoutRes, container, false)
        }
    }

    /**
     * Teardown happens before super.onDestroyView. The presenter detaches, the watcher and
     * keyboard observer added in onViewCreated are removed, and any fade is cancelled and dropped.
     */
    override fun onDestroyView() {
        presenter.detachView()
        enterLoginView.removeTextChangedListener(loginWatcher)
        KeyboardVisibility.removeObserver(keyboardListener)

        fadeAnimator?.cancel()
        fadeAnimator = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Makes the scroll view visible again every time the fragment resumes.
        ViewExtensions2.show(scrollView)
    }

    /**
     * All lateinit views are bound before presenter.attachView runs last, so presenter callbacks
     * made during attach find the fields initialized.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fragmentDiContext(this)
            .get(EmailActualizationComponent::class)
            .controller
            .attach(activity)

        scrollView = view.findViewById(ViewIds.scrollView)
        view.findViewById<View>(ViewIds.logo)

        titleView = view.findViewById<TextView>(ViewIds.titleView).apply {
            text = AuthConfigHolder.authRouter.getLoginTitle(context)
        }

        enterLoginView = view.findViewById(ViewIds.enterLoginView)
        enterLoginContainer = view.findViewById(ViewIds.enterLoginContainer)
        enterLoginView.addTextChangedListener(loginWatcher)

        errorView = view.findViewById(ViewIds.errorView)

        loginView = view.findViewById<VkButton>(ViewIds.loginView).apply {
            setOnClickListener {
                onLoginViewClick()
            }
        }

        externalLoginButton = view.findViewById(ViewIds.externalLoginButton)

        hintView = view.findViewById(ViewIds.hintView)

        singUpView = view.findViewById<VkButton>(ViewIds.singUpView).apply {
            setOnClickListener {
                onSignUpClicked()
            }
        }

        navButton = view.findViewById(ViewIds.navButton)

        // A missing argument reads as false through the == true comparison.
        val withCloseButton = arguments?.getBoolean("WITH_CLOSE_BUTTON") == true
        // The nav button appears only on phones when a close button was requested. On tablets,
        // TopBarConfigurator receives withCloseButton instead.
        if (withCloseButton && !isSuperAppTheme) {
            ViewExtensions2.show(navButton)
            navButton.setOnClickListener { onNavBackClicked(it) }
        } else {
            ViewExtensions2.gone(navButton)
        }

        helpView()?.setOnClickListener { onHelpClicked() }

        KeyboardVisibility.addObserver(keyboardListener)

        view.findViewById<ViewStub>(ViewIds.stub)?.let {
            onRootStubInflated(it)
        }

        setupExternalLoginButton()

        view.findViewById<ViewStub>(ViewIds.container)?.let {
            onSecondStubInflated(it)
        }

        // The account-help text is shown only when the navigator reports help as available. The
        // click listener is set either way.
        view.findViewById<VkText?>(ViewIds.textView)?.also {
            it.visibility = if (screenNavigator().isHelpAvailable()) View.VISIBLE else View.GONE
            it.setOnClickListener { onAccountHelpClicked() }
        }

        // On tablets the top bar is configured first, then applyStyles runs.
        if (isSuperAppTheme) {
            TopBarConfigurator.configureTopBar(view, withCloseButton) {
                hideKeyboardAndGoBack()
            }

            applyStyles(view)
        }

        presenter.attachView(this)
    }

    override fun getEventScreen(): SchemeStatSak.EventScreen {
        return SchemeStatSak.EventScreen.START_WITH_PHONE
    }

    /**
     * Setting text here also triggers loginWatcher, which reports the value back to the presenter.
     */
    override fun setLogin(login: String) {
        enterLoginView.setText(login)
    }

    /**
     * Focuses the login field once its window is ready, delegating to
     * ViewUtils2.focusWhenWindowReady.
     */
    override fun clearInput() {
        ViewUtils2.focusWhenWindowReady(enterLoginView)
    }
}
