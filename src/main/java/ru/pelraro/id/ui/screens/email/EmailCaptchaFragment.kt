/*
 * Shows a captcha image and sends the typed answer, along with the code, email and token from the
 * navigation arguments, through OAuthCaptchaViewModel. The view model owns the loaded bitmap, the
 * captcha id and the progress flags. The fragment observes one LiveData for state, which redraws
 * buttons and the image, and another for one-off events. Events lead to the password screen,
 * finish the activity with a MAIL success result, or go to error handling, where error code 17
 * sends the user back to the email code screen.
 */
package ru.pelraro.id.ui.screens.email

import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import input.prepareForInput
import ru.pelraro.cloud.utils.KeyboardUtils
import logging.Logger
import app.res.ids2.LayoutIds
import result.AuthResultLauncher
import ru.pelraro.id.core.OAuthException
import ru.pelraro.id.core.config.analytics.AnalyticsTracker
import ru.pelraro.id.databinding.MailIdFragmentEmailCaptchaBinding
import ru.pelraro.id.models.authresult.MailIdAuthType
import ru.pelraro.id.models.oauth.OAuthEvent
import ru.pelraro.id.presentation.oauth.OAuthCaptchaViewModel
import app.auth.ui.BaseFragment
import app.auth.ui.ErrorHandler

class EmailCaptchaFragment : BaseFragment(LayoutIds.mail_id_fragment_email_captcha) {

    private val binding by viewBinding<MailIdFragmentEmailCaptchaBinding>(CreateMethod.BIND)
    private val args by navArgs<EmailCaptchaFragmentArgs>()

    override fun getTargetViewId(): Int? = null
    override fun getKeyboardAnchor(): View = binding.fragmentEmailCaptchaInputBlock

    private lateinit var viewModel: OAuthCaptchaViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A null saved state means a fresh open, so the analytics call and the keyboard popup are
        // skipped when the fragment is recreated.
        if (savedInstanceState == null) {
            AnalyticsTracker.listener.onCaptchaScreenOpened()
            KeyboardUtils.showKeyboard(binding.emailCaptcha)
        }

        val application = context?.applicationContext as Application
        val oAuthViewModelFactory = SavedStateViewModelFactory(application, this, null)

        // Scoping the view model to this fragment's store keeps the loaded captcha and captcha id
        // across recreation.
        viewModel = ViewModelProvider(this.viewModelStore, oAuthViewModelFactory)[OAuthCaptchaViewModel::class.java]

        binding.emailCaptcha.prepareForInput(binding.emailCaptchaLogin)

        binding.secondaryButton.setOnClickListener { loadCaptcha(true) }
        binding.imageButton.setOnClickListener { findNavController().popBackStack() }

        // Loads a captcha only when the view model reports it is new, so a recreated screen keeps
        // the image already shown. The refresh button instead calls loadCaptcha(true) to force a
        // new one.
        if (viewModel.isNew()) {
            loadCaptcha(false)
        }

        binding.emailCaptchaLogin.setOnClickListener {
            val step = args.step
            val tsaToken = step.tsaToken
            val email = step.email
            // The captcha id comes from the view model, which ties the answer to the image it last
            // loaded rather than to anything held in the arguments.
            val captchaId = viewModel.getCaptchaId()

            viewModel.sendCode(
                code = args.code,
                email = email,
                tsaToken = tsaToken,
                captcha = binding.emailCaptcha.text.toString(),
                captchaId = captchaId,
                saveDevice = args.isSaveDevice
            )
        }

        // The state observer ignores the emitted value and reads every field straight from the
        // view model.
        viewModel.viewLiveState.observe(viewLifecycleOwner) { updateViewState() }
        viewModel.viewLiveEvent.observe(viewLifecycleOwner) { event ->
            handleEvent(event!!)
        }
    }

    private fun updateViewState() {
        binding.secondaryButton.setProgressed(viewModel.isProgressCaptcha)

        binding.captchaImage.setImageBitmap(viewModel.captchaBitmap)

        binding.emailCaptchaLogin.setProgressed(viewModel.isProgressSendCode)
        // Disables the answer field while the code is being sent, so the text cannot change during
        // the request.
        binding.emailCaptcha.isEnabled = viewModel.isProgressSendCode.not()
    }

    private fun handleEvent(event: OAuthEvent) {
        when {
            event is OAuthEvent.OpenPassword -> {
                AnalyticsTracker.listener.onOpenPassword()

                val direction = CaptchaFragmentDirections.toEmailPassword(event.enterPassword.email)
                findNavController().navigate(direction)
            }
            event is OAuthEvent.OAuthSuccess -> {
                AnalyticsTracker.listener.onCaptchaSuccess()
                AuthResultLauncher.finishWithSuccess(requireActivity(), event.success, MailIdAuthType.MAIL)
            }
            event is OAuthEvent.Error -> handleError(event.error)
            else -> Logger.w("[EmailCaptchaFragment]", "${"Unsupported event"} $event")
        }
    }

    private fun loadCaptcha(forceUpdate: Boolean) {
        val captchaUrl = args.step.captchaUrl

        // With no captcha URL in the step, nothing is requested and the image keeps whatever
        // bitmap the view model already holds.
        if (captchaUrl != null) {
            viewModel.loadCaptcha(captchaUrl, forceUpdate)
        }
    }

    private fun handleError(error: Throwable) {

        val email = args.step.email

        if (error is OAuthException) {
            // Error code 17 counts as fatal: it logs a fatal captcha error and navigates to the
            // email code screen with the step, the code and the error. Every other OAuth or
            // non-OAuth error logs a captcha error and is shown in place by ErrorHandler.
            if (error.error.errorCode == 17) {

                AnalyticsTracker.listener.onCaptchaFatalError(email, error)

                val direction = CaptchaFragmentDirections.toEmailCode(args.step, args.code, error)
                findNavController().navigate(direction)
            } else {
                AnalyticsTracker.listener.onCaptchaError(email, error)

                with(ErrorHandler) { showError(error) }
            }
        } else {
            AnalyticsTracker.listener.onCaptchaError(email, error)

            with(ErrorHandler) { showError(error) }
        }
    }

}
