/*
 * Starts external sign-in from a fragment along two paths: VKID goes through SocialAuthViewModel,
 * and every other MailIdAuthType goes through an ExternalOAuthViewModel scoped to the fragment.
 * That view model reports back through the executor registered in init, and onExternalOAuthEvent
 * turns its events into a result launch or an error display. Social auth events are handled only
 * after initSocialAuthObserve registers socialAuthEventExecutor. That executor routes them to
 * navigation, dialogs and analytics, or turns them into Success and Error events for the view
 * model. The authFlow field remembers a forced VK flow started by startVKAuth, so that a cancel
 * during that flow falls back to the password step.
 */
package ru.pelraro.id.presentation.external_oauth

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import authresult.AuthResultLauncher
import app.auth.ui.ErrorHandler
import app.fragment.layout.SdkLauncher
import logging.AppLogger
import app.res.ids2.ResourceIdConstants
import ru.pelraro.credentialsexchanger.presentation.fragment.FragmentScreen
import ru.pelraro.id.core.config.analytics.AnalyticsTracker
import ru.pelraro.id.models.authresult.AuthSuccess
import ru.pelraro.id.models.authresult.MailIdAuthType
import ru.pelraro.id.oauth.SocialAuthViewModel
import ru.pelraro.id.ui.dialogs.ErrorDialog
import ru.pelraro.social_auth.domain.AuthResult
import ru.pelraro.social_auth.domain.SocialZensaBex
import ru.pelraro.social_auth.domain.SocialAuthEvent

internal class ExternalOZensaBex(
    private val fragment: Fragment,
    val socialAuthViewModel: SocialAuthViewModel,
    private val navigateToPassword: () -> Unit = {},
    private val progressListener: ((Boolean) -> Unit)?
) {
    // The view model comes from the fragment's own ViewModelStore, so it lives as long as the
    // fragment. The fragment must be attached when this object is built, because its context is
    // cast to Application here.
    private val viewModel: ExternalOAuthViewModel = ViewModelProvider(
        fragment.viewModelStore,
        SavedStateViewModelFactory(
            fragment.context?.applicationContext as Application,
            fragment,
            null
        )
    )[ExternalOAuthViewModel::class.java]

    // Only startVKAuth sets this to FORCE_VK_AUTH, and only processCancelFlow resets it to NONE.
    private var authFlow = AuthFlow.NONE

    // The progress observer uses the fragment as its lifecycle owner. On each state emission it
    // reads isProgress from the view model rather than from the emitted value.
    init {
        viewModel.setExternalOAuthEventExecutor(::onExternalOAuthEvent)
        viewModel.viewLiveState.observe(fragment) {
            progressListener?.invoke(viewModel.isProgress)
        }
    }

    private fun getAuthType(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): MailIdAuthType? {
        // All three checks must pass. A cancelled result, a missing Intent or any other request
        // code gives null, and then loginIfPossible does nothing.
        return if (resultCode == Activity.RESULT_OK && data != null && requestCode == 32001) {
            data.getSerializableExtra(EXTRA_EXTERNAL_OAUTH_TYPE) as MailIdAuthType?
        } else {
            null
        }
    }

    // When the result is not a login result, this returns false with no side effects. Otherwise
    // the result extras are merged into the fragment arguments before login, if arguments exist,
    // so that a later Success passes them to AuthResultLauncher.
    fun loginIfPossible(requestCode: Int, resultCode: Int, data: Intent?, login: String? = null): Boolean {
        val loginType = getAuthType(requestCode, resultCode, data)
        return if (loginType != null) {
            fragment.arguments?.apply {
                putAll(data?.extras)
            }
            login(loginType, login)
        } else
            false
    }

    // Returns false without starting anything when the fragment has no activity. For VKID the
    // login and from values are not used, because the social flow takes over. A true result only
    // means a flow was started, not that sign-in succeeded.
    fun login(mailIdAuthType: MailIdAuthType, login: String? = null, from: String = FROM_OTHERS): Boolean {
        val context = fragment.activity ?: return false
        if (mailIdAuthType == MailIdAuthType.VKID) {
            socialAuthViewModel.startSocialAuth()
        } else {
            viewModel.login(context, mailIdAuthType, login, from)
        }
        return true
    }

    // Success hands the tokens and the current fragment arguments to AuthResultLauncher.
    // Unsupported gets a plain error dialog, while Error goes to ErrorHandler.
    private fun onExternalOAuthEvent(event: ExternalOAuthViewModel.ViewEvent) {
        when (event) {
            is ExternalOAuthViewModel.ViewEvent.Success -> {
                AuthResultLauncher.launch(fragment.requireActivity(), event.success, fragment.arguments)
            }
            is ExternalOAuthViewModel.ViewEvent.Unsupported -> {
                ErrorDialog.showError(fragment, event.e)
            }
            is ExternalOAuthViewModel.ViewEvent.Error -> {
                ErrorHandler.handle(fragment, event.e)
            }
        }
    }

    private fun processCancelFlow() {
        // The flag is reset before the synthetic result is sent, so a second cancel does nothing.
        // A cancel outside a forced VK flow is ignored. The GoToSecondStep result ends in
        // navigateToPassword.
        if (authFlow == AuthFlow.FORCE_VK_AUTH) {
            authFlow = AuthFlow.NONE
            socialAuthResult(SocialAuthEvent.AuthResultEvent(AuthResult.GoToSecondStep()))
        }
    }

    private fun sendEvent(event: ExternalOAuthViewModel.ViewEvent) {
        viewModel.onEvent(event)
    }

    private fun sendSocialAuthAnalyticEvent(eventName: String) {
        AnalyticsTracker.listener.trackEvent(eventName, emptyMap())
    }

    // An errorCode of -1 means no code, so it is left out. Example: errorType X, a null message
    // and code -1 give only type=VK and error_type=X.
    private fun getSocialAuthParams(event: SocialAuthEvent.ErrorEvent): Map<String, String> {
        val params: MutableMap<String, String> = mutableMapOf()
        params["type"] = "VK"
        params["error_type"] = event.errorType.name
        event.errorMsg?.let { params["error"] = it }
        if (event.errorCode != -1) params["error_code"] = event.errorCode.toString()
        return params
    }

    // Entry point for every SocialAuthEvent once initSocialAuthObserve has run. Each event is
    // logged first. Event types without a branch end in the else branch and are only logged.
    internal fun socialAuthEventExecutor(event: SocialAuthEvent) {
        AppLogger.logger.invoke(TAG, "Receive event in ExternalOauthDelegate: $event")
        AppLogger.logger.invoke(TAG, "SocialAuthViewModel.socialAuthState: ${socialAuthViewModel.eventFlow}")
        when (event) {
            is SocialAuthEvent.AuthResultEvent -> socialAuthResult(event)
            is SocialAuthEvent.AuthResultWithEmailToken -> socialAuthResult(SocialAuthEvent.AuthResultEvent(event.result))
            is SocialAuthEvent.GetAuthorizedEmailsEvent -> {
                // nothing to do for this event
            }
            is SocialAuthEvent.OpenFragmentEvent -> navigateToFragment(event.fragment)
            is SocialAuthEvent.ShowFragmentSingleTopEvent -> navigateToFragment(event.fragment)
            is SocialAuthEvent.OpenScreenEvent -> navigateToScreen(event.screen)
            is SocialAuthEvent.ShowScreenSingleTopEvent -> navigateToScreen(event.screen)
            is SocialAuthEvent.ShowFragmentEvent -> {
                // The back stack is popped before showing, so the new dialog replaces the top
                // entry instead of stacking on it.
                if (event.shouldPopBackStack) {
                    AppLogger.logger.invoke(TAG, "Pop back stack")
                    fragment.parentFragmentManager.popBackStack()
                }
                val tag = event.fragment.tag ?: "SocialAuthViewModelSocialAuthEventShowFragment"
                event.fragment.show(fragment.parentFragmentManager, tag)
            }
            is SocialAuthEvent.ErrorEvent -> {
                val errorMsg = event.errorMsg
                val errorType = event.errorType
                val errorCode = event.errorCode
                AppLogger.logger.invoke(TAG, "Error in $TAG: $errorMsg, $errorType, $errorCode")
                // Example: code 5 with message "x" gives "5: x", and a null message gives "5:
                // null". The same exception is reported and then sent to the view model as an
                // Error.
                val error = Exception("$errorCode: ${event.errorMsg}")
                AnalyticsTracker.reportError("SocialAuthFragment", MailIdAuthType.VKID, error)
                AnalyticsTracker.listener.trackEvent("social_auth_sdk_auth_error", getSocialAuthParams(event))
                sendEvent(ExternalOAuthViewModel.ViewEvent.Error(error))
            }
            SocialAuthEvent.HideKeyboardEvent -> SdkLauncher.hideKeyboard(fragment.requireActivity())
            SocialAuthEvent.OpenVkidBottomSheetEvent -> socialAuthViewModel.restartSocialAuth()
            is SocialAuthEvent.PopBackStackIfAllowedEvent -> {
                // nothing to do for this event
            }
            is SocialAuthEvent.CancelVkAuthEvent -> processCancelFlow()
            else -> {
                Log.e(TAG, "event res ${event.javaClass.simpleName}")
            }
        }
    }

    // Must be called for social auth events to reach this class, because init does not register
    // this executor.
    fun initSocialAuthObserve() {
        socialAuthViewModel.setAuthExecutor(::socialAuthEventExecutor)
    }

    private fun navigateToFragment(toFragment: Fragment) {
        // The transaction adds rather than replaces on the main container. It uses the target
        // fragment's tag both as the fragment tag and as the back stack name, and that tag may be
        // null.
        fragment.parentFragmentManager.beginTransaction().add(ResourceIdConstants.main_container, toFragment, toFragment.tag)
            .addToBackStack(toFragment.tag).commit()
    }

    private fun navigateToScreen(screen: FragmentScreen) {
        val navController = NavHostFragment.findNavController(fragment)
        // The when is an expression and has no else branch, so it must cover each FragmentScreen
        // type. A new screen type needs a destination here.
        val destinationId = when (screen) {
            is FragmentScreen.BindEmailScreen -> ResourceIdConstants.externalOAuthBindEmailFragment
            is FragmentScreen.ChoiceScreen -> ResourceIdConstants.externalOAuthChoiceFragment
            is FragmentScreen.RalnoLin -> ResourceIdConstants.esiaAccessFragment
            is FragmentScreen.UnblockUserScreen -> ResourceIdConstants.unblockUserFragment
        }
        navController.navigate(destinationId, screen.arguments)
    }

    // Only OAuthResult carries tokens. It becomes an AuthSuccess of type VKID with no tsa token
    // and is sent as Success. GoToSecondStep also calls navigateToPassword. The other results only
    // log and track analytics.
    private fun socialAuthResult(authResultEvent: SocialAuthEvent.AuthResultEvent) {
        when (val result = authResultEvent.result) {
            is AuthResult.LoginResult -> {
                AppLogger.logger.invoke(TAG, "LoginResult: $result")
                sendSocialAuthAnalyticEvent("event_login_chose_go_login_result")
            }
            is AuthResult.GoToSignup -> {
                AppLogger.logger.invoke(TAG, "GoToSignup: $result")
                sendSocialAuthAnalyticEvent("event_login_chose_go_to_signup")
            }
            is AuthResult.OAuthResult -> {
                AppLogger.logger.invoke(TAG, "OAuthResult: $result")
                val authSuccess = AuthSuccess(
                    expiresIn =  result.accessTokenExpiresInSec,
                    accessToken = result.accessToken,
                    refreshToken = result.refreshToken,
                    authType = MailIdAuthType.VKID,
                    tsaToken = null
                )
                sendEvent(ExternalOAuthViewModel.ViewEvent.Success(authSuccess))
                sendSocialAuthAnalyticEvent("social_auth_sdk_success_event")
                sendSocialAuthAnalyticEvent("event_login_registration_success_login_vkconnect")
            }
            is AuthResult.GoToLogin -> {
                AppLogger.logger.invoke(TAG, "GoToLogin: $result")
                sendSocialAuthAnalyticEvent("event_login_chose_go_to_login")
            }
            is AuthResult.GoToSecondStep -> {
                AppLogger.logger.invoke(TAG, "GoToSecondStep: $result")
                sendSocialAuthAnalyticEvent("event_login_chose_go_to_second_step")
                navigateToPassword()
            }
            is AuthResult.GoToUnblockUser -> {
                AppLogger.logger.invoke(TAG, "GoToUnblockUser: $result")
                sendSocialAuthAnalyticEvent("event_login_chose_go_to_unblock_user")
            }
        }
    }

    fun startVKAuth(email: String) {
        // The email is stored and the flag is set before the forced connect starts, so a
        // CancelVkAuthEvent during this flow is routed to the password step.
        SocialZensaBex.setSocialEmail(email)
        authFlow = AuthFlow.FORCE_VK_AUTH
        socialAuthViewModel.forceVkConnect()
    }

    private enum class AuthFlow {
        NONE, FORCE_VK_AUTH
    }

    companion object {
        const val TAG = "ExternalOZensaBex"
        const val EXTRA_EXTERNAL_OAUTH_TYPE = "EXTRA_EXTERNAL_OAUTH_TYPE"
        /**
         * The default value of the from parameter of login.
         */
        const val FROM_OTHERS = "others"
    }
}
