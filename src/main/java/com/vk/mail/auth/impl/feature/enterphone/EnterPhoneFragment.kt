/*
 * Runs the phone-number step of the auth flow: the user types a phone, picks a country, and taps
 * sign in or sign up. Text changes, country picks and button taps go to EnterPhoneViewModel, which
 * is built lazily with an EnterPhoneRouter. Two coroutines tied to the view lifecycle collect the
 * view model's uiState, which drives the error label and the buttons, and its result stream of
 * error events, which go to a lazily built RestoreErrorHandler. The view fields are set in
 * onViewCreated, so the watcher, the observers and the click handlers must only run after that.
 */
package com.vk.mail.auth.impl.feature.enterphone

import app.alert.AlertDialogPresenter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.ui.VkAuthPhoneView
import com.vk.auth.ui.VkLoadingButton
import com.vk.auth.utils.r_2
import com.vk.core.extensions.setThrottledClickAction
import com.vk.core.extensions.i0_2
import com.vk.core.extensions.x_2
import com.vk.core.util.z_2
import com.vk.core.view.components.button.VkSimpleButton
import com.vk.mail.auth.impl.core.ui.base.ContentFragment
import com.vk.mail.auth.impl.core.ui.mvvm.extensions.lazyViewModel
import com.vk.mail.auth.impl.feature.selectcountry.SelectCountryDelegate
import com.vk.stat.sak.scheme.SchemeStatSak
import deps.requireSharedDependencies
import deps.requireSharedModules
import app.auth.errors.AuthErrorsTracker
import kotlinx.coroutines.launch
import app.auth.state2.EnterPhoneEvent
import model.EnterPhoneScreenState
import auth.restore.RestoreErrorHandler
import resources.LayoutIds
import resources.ViewIds

class EnterPhoneFragment : ContentFragment(
    LayoutIds.vkmauth_enter_phone_fragment,
    false,
    false
) {

    companion object {

        /**
         * Takes no arguments because all state comes from the view model and the shared
         * dependencies.
         */
        fun newInstance(): Fragment {
            return EnterPhoneFragment()
        }
    }

    // region Views

    private lateinit var phoneErrorTextView: TextView
    /**
     * These are assigned in onViewCreated and initButtons, and reading them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var phoneView: VkAuthPhoneView
    private lateinit var signInButton: VkLoadingButton
    private lateinit var signUpButton: VkSimpleButton

    // endregion

    // region ViewModel

    internal val viewModel: EnterPhoneViewModel by lazyViewModel {
        // lazyViewModel delays building the view model until first access; the router gets this
        // fragment and the shared dependencies.
        EnterPhoneViewModel(EnterPhoneRouter(this, requireSharedDependencies()))
    }

    // endregion

    // region Presenter

    private val presenter: RestoreErrorHandler by z_2.a {
        // Built on first use, so requireContext() runs only while the fragment is attached. Input
        // errors the handler finds come back to the view model through viewModel::onInputError.
        RestoreErrorHandler(
            requireContext().applicationContext,
            requireSharedDependencies().errorMessageProvider,
            viewModel.analytics,
            AlertDialogPresenter(requireContext()),
            requireSharedModules().authModule.smartflowRouter,
            r_2,
            AuthErrorsTracker,
            viewModel::onInputError
        )
    }

    // endregion

    // region Select country flow

    private val countrySelector = SelectCountryDelegate(
        fragment = this,
        callback = object : SelectCountryDelegate.Callback {

            // The chosen country is stored in the view model. Failures of the selection flow are
            // shown by the same error handler as sign-in errors.
            override fun onCountrySelected(country: Country) {
                viewModel.setCountry(country)
            }

            override fun onError(throwable: Throwable) {
                presenter.handleError(throwable)
            }
        }
    )

    // endregion

    // region Handlers

    private val phoneTextWatcher = object : i0_2() {

        // Belongs to the fragment instance, so the analytics call below fires once after creation,
        // not on every keystroke.
        private var isFirstChange: Boolean = true

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (isFirstChange) {
                isFirstChange = false
                viewModel.analytics.g()
            }
            // Every change sends the full text to the view model and clears any shown error, so an
            // old error does not stay on screen while the user edits.
            viewModel.updatePhone(s.toString())
            clearPhoneError()
        }
    }

    // endregion

    // region Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // authUiInfo may be null, in which case the safe call passes null to setImageDrawable.
        view.findViewById<ImageView>(ViewIds.logo).setImageDrawable(requireSharedDependencies().authUiInfo?.c())
        view.findViewById<TextView>(ViewIds.title).setText(viewModel.primaryTextRes)
        view.findViewById<TextView>(ViewIds.subtitle).setText(viewModel.secondaryTextRes)
        phoneErrorTextView = view.findViewById(ViewIds.phoneError)
        phoneView = view.findViewById(ViewIds.phoneInput)
        phoneView.addTextWatcher(phoneTextWatcher)
        initButtons(view = view)
        // Country prediction runs on a fresh start, or after a restore when the view model still
        // has no country. A restored screen that already has a country keeps it.
        countrySelector.bind(
            phoneView = phoneView,
            predictCountry = savedInstanceState == null || viewModel.country == null
        )

        // Both collectors are scoped to viewLifecycleOwner, so they stop when the view is
        // destroyed and start again with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { renderState(it) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.result.collect { handleSignInResult(it) }
        }
    }

    // endregion

    // region Overrides

    override fun getScreen(): SchemeStatSak.EventScreen = SchemeStatSak.EventScreen.SILENT_AUTH_MAIL

    // endregion

    // region Actions

    private fun initButtons(view: View) {
        // Throttled clicks keep a quick double tap from starting two validations or two sign-up
        // outputs.
        signInButton = view.findViewById<VkLoadingButton>(ViewIds.signInButton).apply {
            setThrottledClickAction {
                onSignInClicked()
            }
        }
        signUpButton = view.findViewById<VkSimpleButton>(ViewIds.signUpButton).apply {
            setThrottledClickAction {
                onSignUpClicked()
            }
        }
    }

    private fun clearPhoneError() {
        phoneView.hideErrorBackground()
        x_2.o(phoneErrorTextView)
        phoneErrorTextView.setText("")
    }

    /**
     * The parameters are negative flags: passing true disables that button.
     */
    private fun setButtonsEnabled(signInDisabled: Boolean, signUpDisabled: Boolean) {
        signInButton.isEnabled = !signInDisabled
        signUpButton.isEnabled = !signUpDisabled
    }

    // endregion

    // region Observers

    private fun renderState(state: EnterPhoneScreenState) {
        // Every branch sets the spinner and both buttons fully, so each state can follow any
        // other. For example, InputEmpty disables only sign in, and Loading disables sign up and
        // shows the spinner.
        when (state) {
            is EnterPhoneScreenState.Loading -> {
                clearPhoneError()
                setButtonsEnabled(signInDisabled = false, signUpDisabled = true)
                signInButton.setLoading(true)
            }

            is EnterPhoneScreenState.InputEmpty -> {
                clearPhoneError()
                setButtonsEnabled(signInDisabled = true, signUpDisabled = false)
                signInButton.setLoading(false)
            }

            is EnterPhoneScreenState.InputFilled -> {
                clearPhoneError()
                setButtonsEnabled(signInDisabled = false, signUpDisabled = false)
                signInButton.setLoading(false)
            }

            is EnterPhoneScreenState.InputError -> {
                // An error state keeps both buttons enabled so the user can correct the phone or
                // switch to sign up.
                phoneView.showErrorBackground()
                x_2.K(phoneErrorTextView)
                phoneErrorTextView.setText(state.message)
                setButtonsEnabled(signInDisabled = false, signUpDisabled = false)
                signInButton.setLoading(false)
            }
        }
    }

    private fun handleSignInResult(result: EnterPhoneEvent.ErrorEvent) {
        // Any error ends a pending sign in, so both buttons are enabled and the spinner is stopped
        // before the handler shows the error.
        setButtonsEnabled(signInDisabled = false, signUpDisabled = false)
        signInButton.setLoading(false)
        when (result) {
            is EnterPhoneEvent.ErrorEvent.ApiErrorEvent ->
                presenter.handleApiError(result.login, result.exception)

            is EnterPhoneEvent.ErrorEvent.ThrowableErrorEvent ->
                presenter.handleError(result.throwable)
        }
    }

    // endregion

    // region Launchers

    private fun onSignInClicked() {
        // The phone is read from the view together with its country code, rather than taken from
        // the text the watcher sent.
        val phoneWithCode = phoneView.getPhoneWithCode()
        viewModel.validateAccount(phone = phoneWithCode)
    }

    private fun onSignUpClicked() {
        // Analytics is recorded first, then the view model is asked to emit the sign-up output.
        viewModel.analytics.a()
        viewModel.sendOutput(EnterPhoneResult2.SignUpVKID)
    }

    // endregion
}
