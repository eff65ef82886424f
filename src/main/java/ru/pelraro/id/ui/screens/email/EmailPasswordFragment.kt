/*
 * Runs the password step of an email sign-in. It shows the password field for the view model's
 * email, sends the typed password to OAuthPasswordViewModel.login and reacts to what the view
 * model emits. onActivityCreated builds the view model from the nav args and then observes two
 * streams. The state stream toggles progress, and the event stream routes to captcha, code entry,
 * a rate-limit dialog, external OAuth, error display or finishing with success. Captcha results
 * return through a fragment result listener that passes a token or an error to the view model.
 * ExternalOZensaBex, built on the activity-scoped SocialAuthViewModel, runs external OAuth and
 * drives the login button's progress.
 */
package ru.pelraro.id.ui.screens.email

import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.auth.ui.BaseFragment
import app.auth.ui.ErrorHandler
import ru.pelraro.cloud.utils.BrowserUtils
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import input.InputUtils
import java.util.Objects
import ru.pelraro.cloud.utils.KeyboardUtils
import app.res.ids2.LayoutIds
import app.res.ids2.ResourceIds
import app.res.ids2.ResourceIdConstants
import result.AuthResultLauncher
import ru.pelraro.id.core.MailId
import ru.pelraro.id.core.OAuthException
import ru.pelraro.id.core.RateLimitException
import ru.pelraro.id.core.config.analytics.AnalyticsTracker
import ru.pelraro.id.databinding.MailIdFragmentEmailPasswordBinding
import ru.pelraro.id.models.authresult.MailIdAuthType
import ru.pelraro.id.models.oauth.OAuthEvent
import ru.pelraro.id.oauth.SocialAuthViewModel
import ru.pelraro.id.presentation.external_oauth.ExternalOZensaBex
import ru.pelraro.id.presentation.oauth.OAuthPasswordViewModel
import ru.pelraro.id.ui.dialogs.ErrorDialog
import ru.pelraro.ludvig_captcha.presentation.captcha.common.webview.capcha.Result
import ru.pelraro.ludvig_captcha.presentation.captcha.common.webview.capcha.WebCaptchaFragment

internal class EmailPasswordFragment : BaseFragment(LayoutIds.fragmentEmailPassword) {
    private val binding by viewBinding<MailIdFragmentEmailPasswordBinding>(CreateMethod.BIND)
    private val navArgs by navArgs<EmailPasswordFragmentArgs>()

    private lateinit var viewModel: OAuthPasswordViewModel
    private lateinit var externalOZensaBex: ExternalOZensaBex

    /**
     * Read once from the global config when the fragment is constructed, so a later config change
     * does not reach an existing instance.
     */
    private val ludwigCaptchaEnabled: Boolean = MailId.config.captchaConfig.ludwigCaptchaEnabled

    private val captchaOnLogin = MailId.config.captchaConfig.captchaOnLogin

    /**
     * Scoped to the activity, so its state outlives this fragment and is shared with other
     * fragments of the same activity.
     */
    private val socialAuthViewModel by activityViewModels<SocialAuthViewModel>()

    /**
     * Listens on the parent fragment manager for the web captcha result key. It is called both at
     * setup and on every LudwigCaptcha event; a new listener for the same key replaces the old
     * one.
     */
    private fun registerCaptchaResultListener() {
        parentFragmentManager.setFragmentResultListener(WebCaptchaFragment.resultKey, this) { resultKey: String, resBundle: Bundle ->
            Objects.toString(WebCaptchaFragment.getResult(resBundle))
            when (resultKey) {
                WebCaptchaFragment.resultKey -> {
                    val result = WebCaptchaFragment.getResult(resBundle)

                    // Handle result
                    when (result) {
                        // An error result, or a result bundle with no result in it, is reported to
                        // the view model as a critical error, with an empty message when none is
                        // present.
                        Result.ERROR -> viewModel.onLudwigCaptchaCriticalError(WebCaptchaFragment.getError(resBundle) ?: "")
                        // A cancelled captcha leaves the view model untouched, so the screen stays
                        // as it was.
                        Result.CANCEL -> return@setFragmentResultListener
                        Result.SUCCESS -> {
                            val token = WebCaptchaFragment.getLudwigToken(resBundle)
                            requireNotNull(token) { throw IllegalStateException("LudwigToken cannot be null!") }
                            viewModel.ludwigSuccess(token)
                        }
                        null -> {
                            viewModel.onLudwigCaptchaCriticalError(WebCaptchaFragment.getError(resBundle) ?: "")
                        }
                    }
                }
            }
        }
    }

    /**
     * The binding is copied to a local first so the callbacks below capture this view's binding
     * rather than reading the delegate later.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The lambdas below keep this binding instance
        val binding = this.binding
        super.onActivityCreated(savedInstanceState)
        // The screen-shown analytics and the keyboard run only on first creation, not on a restore
        // after recreation.
        if (savedInstanceState == null) {
            AnalyticsTracker.listener.passwordScreenShown(MailId.config.analyticsSource)
            KeyboardUtils.showKeyboard(binding.emailPass)
        }

        // The callback lets the external OAuth flow switch the login button's progress indicator
        // on and off.
        externalOZensaBex = ExternalOZensaBex(this, socialAuthViewModel) {
            binding.emailPassLogin.setProgressed(it)
        }

        val application = context?.applicationContext as Application
        // The factory gets no default arguments, and the provider uses this fragment's store, so
        // the view model lives as long as the fragment. setArgs is called again on every
        // onActivityCreated.
        val viewModelFactory: ViewModelProvider.Factory = SavedStateViewModelFactory(
            application,
            this,
            null,
        )
        viewModel = ViewModelProvider(
            viewModelStore,
            viewModelFactory,
        )[OAuthPasswordViewModel::class.java]
        viewModel.setArgs(navArgs.params)

        with(binding) {
            iconImage.setImageResource(MailId.config.logoRes)
            hintText.text = getString(ResourceIds.passwordForEmail, viewModel.email)
            // The result listener is registered up front only when the Ludwig captcha is enabled.
            // A LudwigCaptcha event registers it anyway before opening the captcha.
            if (ludwigCaptchaEnabled) registerCaptchaResultListener()
            subtitleText.setOnClickListener(::onForgotPasswordClick)
            // Ties the password field to the login button through InputUtils.
            InputUtils.bindViews(emailPass, arrayOf<View>(emailPassLogin))
            emailPassLogin.setOnClickListener { onLoginClick(binding, it) }
            imageButton.setOnClickListener(::onBackClick)
        }

        // Both observers follow the view lifecycle, so they stop when the view is destroyed.
        viewModel.viewLiveState.observe(this.viewLifecycleOwner, ::onUiUpdateRequested)
        viewModel.viewLiveEvent.observe(this.viewLifecycleOwner, ::onEventReceived)
    }

    override fun getKeyboardAnchor(): View { return binding.emailPassInputBlock }
    override fun getTargetViewId() = ResourceIdConstants.targetView

    private fun onForgotPasswordClick(widg: View) {
        AnalyticsTracker.listener.passwordRemindClicked()
        val url = "https://passport.example/cgi-bin/passremind"

        // When the fragment has no context, nothing happens. When no browser could open the link,
        // a long toast shows the open-link error.
        context?.let {
            if (!BrowserUtils.openUrl(
                    requireContext(),
                    url,
                )
            ) {
                Toast.makeText(
                    requireContext(),
                    it.getString(ResourceIds.openLinkError),
                    Toast.LENGTH_LONG,
                ).show()
            }
        }
    }

    private fun onLoginClick(binding: MailIdFragmentEmailPasswordBinding, widget: View) {
        AnalyticsTracker.listener.passwordLoginClicked()
        // A null field text becomes an empty string, so login always receives a non-null password.
        val password = binding.emailPass.text?.toString().orEmpty()
        viewModel.login(password = password)
    }

    private fun onBackClick(widget: View) {
        AnalyticsTracker.listener.passwordBackClicked()
        findNavController().popBackStack()
    }

    private fun handleEvent(event: OAuthEvent) {
        when (event) {
            is OAuthEvent.OpenCaptcha -> {}
            is OAuthEvent.OpenPassword -> {}
            is OAuthEvent.ReCaptcha -> {}
            OAuthEvent.OpenErrorDialog -> {}
            is OAuthEvent.LudwigCaptcha -> {
                // The listener must be in place before navigating, or the captcha screen's result
                // would not reach this fragment.
                registerCaptchaResultListener()
                val args = WebCaptchaFragment.createArgs(
                    event.ludwigToken,
                    captchaOnLogin = captchaOnLogin,
                )

                this.findNavController().navigate(
                    ResourceIdConstants.webCaptcha,
                    args,
                )
            }
            is OAuthEvent.OpenRateLimitDialog -> {
                // The timeout is multiplied by 1000; for example 30 becomes 30000. A null timeout
                // stays null through analytics and the dialog.
                val time = event.timeOut?.toLong()?.times(1000)
                AnalyticsTracker.listener.passwordRateLimit(time)
                ErrorDialog.showRateLimitError(this, RateLimitException(event.code), time)
            }
            is OAuthEvent.OpenCode -> {
                AnalyticsTracker.listener.passwordCodeRequested()
                val action = EmailPasswordFragmentDirections
                    .actionEmailPasswordFragmentToEmailCodeFragment(
                        event.enterCode,
                    )

                // When the code request arrives while the web captcha screen is on top, the stack
                // is popped back to the password screen, keeping it, so the code screen is pushed
                // above the password screen instead of above the captcha.
                val allow = findNavController().currentDestination?.id == ResourceIdConstants.webCaptcha
                if (allow) findNavController().popBackStack(ResourceIdConstants.emailPassword, false)

                this.findNavController().navigate(
                    action,
                )
            }
            is OAuthEvent.ExternalOAuth -> {
                AnalyticsTracker.listener.passwordExternalOAuth()
                // Analytics has already been logged at this point; without an activity the
                // external login is skipped.
                if (activity == null) return
                externalOZensaBex.login(event.mailIdAuthType, navArgs.params)
            }
            is OAuthEvent.OAuthSuccess -> {
                AnalyticsTracker.listener.passwordAuthSuccess()
                // Finishes the activity's flow with the success payload, tagged as mail
                // authentication.
                AuthResultLauncher.finishWithSuccess(requireActivity(), event.success, MailIdAuthType.MAIL)
            }
            is OAuthEvent.Error -> {
                handleError(event.error)
            }
        }
    }

    /**
     * OAuthException gets its own handling; every other throwable goes to the generic error
     * display.
     */
    private fun handleError(e: Throwable) {
        when (e) {
            is OAuthException -> handleOAuthException(e)
            else -> handleFatalException(e)
        }
    }

    private fun handleFatalException(e: Throwable) {
        AnalyticsTracker.listener.passwordError(
            navArgs.params,
            e,
        )
        with(ErrorHandler) { showError(e) }
    }

    private fun handleOAuthException(e: OAuthException) {
        // Error code 3 does not open an error dialog; it only logs a rejection and replaces the
        // title with the password error text. Any other code is logged as an error and shown
        // through ErrorHandler.
        if (e.error.errorCode == 3) {
            AnalyticsTracker.listener.passwordRejected(
                navArgs.params,
                e,
            )
            binding.titleText.setText(ResourceIds.passwordErrorText)
        } else {
            AnalyticsTracker.listener.passwordError(
                navArgs.params,
                e,
            )
            with(ErrorHandler) { showError(e) }
        }
    }

    /**
     * The state carries no data; the progress flag is read from the view model, and the same flag
     * both spins the button and locks the password field, so the password cannot be edited during
     * a request.
     */
    private fun onUiUpdateRequested(unit: Unit) {
        with(binding) {
            with(emailPassLogin) {
                this.setProgressed(viewModel.isProgress())
            }
            with(emailPass) {
                this.isEnabled = !viewModel.isProgress()
            }
        }
    }

    private fun onEventReceived(event: OAuthEvent) {
        handleEvent(event)
    }
}
