/*
 * Runs sign-in through an external OAuth provider or through VK for a host fragment, and turns the
 * outcome into navigation, an error display or a progress update. Two view models come from the
 * fragment's own store. VKID goes to SocialAuthViewModel and every other auth type goes to
 * ExternalOAuthViewModel. Social auth events are rewritten as ExternalOAuthViewModel view events,
 * so both paths end in the single observer set up in init. VK results are only handled after
 * initSocialAuthObserve has been called.
 */
package ru.pelraro.id.presentation.external_oauth

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import navigation.AuthResultNavigator
import observers.ViewObserver
import resources.ConstraintIds
import ru.pelraro.id.core.config.analytics.AnalyticsTracker
import ru.pelraro.id.models.authresult.AuthSuccess
import ru.pelraro.id.models.authresult.MailIdAuthType
import ru.pelraro.id.ui.dialogs.ErrorDialog
import ru.pelraro.id.ui.screens.common.ScreenErrorPresenter
import ru.pelraro.social_auth.domain.AuthResult
import ru.pelraro.social_auth.presentation.SocialAuthViewModel

public class ExternalOAuthDefaultRender(
    private val fragment: Fragment,
    private val progressListener: ((isRunning: Boolean) -> Unit)?
) {

    /**
     * The fragment must be attached when this class is built, because a null context makes the
     * Application cast throw. Both view models live in the fragment's store, so other code using
     * that store gets the same instances.
     */
    private val viewModel: ExternalOAuthViewModel = ViewModelProvider(
        fragment.viewModelStore,
        SavedStateViewModelFactory(fragment.context?.applicationContext as Application, fragment, null)
    )[ExternalOAuthViewModel::class.java]

    private val socialAuthViewModel: SocialAuthViewModel = ViewModelProvider(
        fragment.viewModelStore,
        SavedStateViewModelFactory(fragment.context?.applicationContext as Application, fragment, null)
    )[SocialAuthViewModel::class.java]

    init {
        // Because the fragment is the lifecycle owner, events reach this observer only while the
        // fragment is active. Event types not listed here are ignored.
        viewModel.viewLiveEvent.observe(fragment) { event ->
            when (event) {
                is ExternalOAuthViewModel.ViewEvent.Success -> AuthResultNavigator.navigate(
                    fragment.requireActivity(),
                    event.success,
                    fragment.arguments
                )
                is ExternalOAuthViewModel.ViewEvent.Unsupported -> ErrorDialog.showError(fragment, event.e)
                is ExternalOAuthViewModel.ViewEvent.Error -> ScreenErrorPresenter.showError(fragment, event.e)
                else -> {
                }
            }
        }
        // The emitted state itself is unused, and progress is read from isProgress instead.
        viewModel.viewLiveState.observe(fragment) {
            progressListener?.invoke(viewModel.isProgress)
        }
    }

    fun extractAuthTypeDialog(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        login: String? = null
    ): Boolean {
        // Returns false for a cancelled result, a null intent or any other request code.
        val mailIdAuthType = extractMailIdAuthType(requestCode, resultCode, data) ?: return false
        // The result's extras are merged into the fragment arguments, which are later handed to
        // AuthResultNavigator on success.
        val args = fragment.arguments
        if (args != null) {
            args.putAll(data?.extras)
        }

        return login(mailIdAuthType, login)
    }

    fun initSocialAuthObserve() {
        ViewObserver.observe(fragment, socialAuthViewModel.events) { event ->
            socialAuthEventExecutor(event)
        }
    }

    /**
     * Returns false only when the fragment has no activity. For VKID the login and from values are
     * not used.
     */
    fun login(mailIdAuthType: MailIdAuthType, login: String? = null, from: String = FROM_OTHERS): Boolean {
        val activity = fragment.activity ?: return false
        if (mailIdAuthType == MailIdAuthType.VKID) {
            socialAuthViewModel.startAuthorization()
        } else {
            viewModel.login(activity, mailIdAuthType, login, from)
        }
        return true
    }

    private fun getSocialAuthParams(event: SocialAuthViewModel.SocialAuthEvent.Error): Map<String, String> {
        val params = mutableMapOf<String, String>()
        params["type"] = "VK"
        params["error_type"] = event.errorType.name
        event.errorMsg?.let { params["error"] = it }
        // A code of -1 means there is no code. For example, code -1 with a null message gives only
        // type and error_type.
        if (event.errorCode != -1) {
            params["error_code"] = event.errorCode.toString()
        }
        return params
    }

    /**
     * The parameter shadows the property, so this.fragment is the host fragment. The new fragment
     * is added on top of the host rather than replacing it, and its back stack entry uses its own
     * tag so that Back removes it.
     */
    private fun navigateToFragment(fragment: Fragment) {
        val fragmentManager = this.fragment.parentFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.add(
            ConstraintIds.container,
            fragment,
            fragment.tag
        )
        transaction.addToBackStack(fragment.tag)
        transaction.commit()
    }

    private fun sendEvent(event: ExternalOAuthViewModel.ViewEvent) {
        viewModel.onEvent(event)
    }

    private fun socialAuthEventExecutor(event: SocialAuthViewModel.SocialAuthEvent) {
        when (event) {
            is SocialAuthViewModel.SocialAuthEvent.ResultReceived -> {
                socialAuthResult(event)
            }
            SocialAuthViewModel.SocialAuthEvent.Retry -> {
                // Retry restarts VK auth with an empty list and records the click.
                socialAuthViewModel.startVkAuth(arrayListOf<String>())
                AnalyticsTracker.listener.trackEvent("event_login_registration_click_vkconnect", emptyMap())
            }
            is SocialAuthViewModel.SocialAuthEvent.ShowFragment -> {
                navigateToFragment(event.fragment)
            }
            is SocialAuthViewModel.SocialAuthEvent.ShowTaggedFragment -> {
                navigateToFragment(event.fragment)
            }
            is SocialAuthViewModel.SocialAuthEvent.Error -> {
                // The message keeps the raw values. For example, code -1 with no message gives
                // "-1: null".
                val exception = Exception("${event.errorCode}: ${event.errorMsg}")

                AnalyticsTracker.reportError("SocialAuthFragment", MailIdAuthType.VKID, exception)
                AnalyticsTracker.listener.trackEvent(
                    "social_auth_sdk_auth_error",
                    getSocialAuthParams(event)
                )

                // Going through the view model lets the init observer show this error with
                // ScreenErrorPresenter.
                sendEvent(ExternalOAuthViewModel.ViewEvent.Error(exception))

            }
            else -> {
            }
        }
    }

    private fun socialAuthResult(authResult: SocialAuthViewModel.SocialAuthEvent.ResultReceived) {
        val oAuth = authResult.result
        // Results other than OAuthResult are dropped, with no event and no analytics.
        if (oAuth is AuthResult.OAuthResult) {
            sendEvent(
                ExternalOAuthViewModel.ViewEvent.Success(
                    AuthSuccess(
                        userId = oAuth.userId,
                        accessToken = oAuth.accessToken,
                        refreshToken = oAuth.refreshToken,
                        authType = MailIdAuthType.VKID
                    )
                )
            )
            AnalyticsTracker.listener.trackEvent("social_auth_sdk_success_event", emptyMap())
            AnalyticsTracker.listener.trackEvent("event_login_registration_success_login_vkconnect", emptyMap())
        }
    }

    public companion object {

        public const val EXTRA_EXTERNAL_OAUTH_TYPE = "EXTRA_EXTERNAL_OAUTH_TYPE"

        public const val FROM_OTHERS: String = "others"

        public fun extractMailIdAuthType(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
        ): MailIdAuthType? {
            if (resultCode != Activity.RESULT_OK || data === null) {
                return null
            }
            // Only the external OAuth request code carries an auth type
            return when (requestCode) {
                // A missing extra gives null. An extra of a different type makes the cast throw.
                32001 -> data.getSerializableExtra(EXTRA_EXTERNAL_OAUTH_TYPE) as MailIdAuthType?
                else -> null
            }
        }
    }
}
