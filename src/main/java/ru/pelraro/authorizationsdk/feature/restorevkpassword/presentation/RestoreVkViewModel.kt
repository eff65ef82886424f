/*
 * Drives a VK account-restore screen. It reads an email and a start source from saved state,
 * starts the restore through a delegate when the screen launches, and turns the delegate's
 * callbacks and the finish use case's state into one-shot results on resultFlow. Every result
 * passes through emit, which resets CredentialsExchanger, reports the result's class name, clears
 * the delegate's sessions and runs cleanup before publishing. A lifecycle listener registered in
 * onLaunchScreen reports Cancel when a VkClientAuthActivity is destroyed. onCleared performs the
 * same teardown without publishing a result.
 */
package ru.pelraro.authorizationsdk.feature.restorevkpassword.presentation

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.extensions.findActivity
import auth.callback3.AuthCallback
import auth.config.SocialAuthConfig
import com.vk.auth.main.VkClientAuthActivity
import vkauth.VkAuthParams
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator
import ru.pelraro.authorizationsdk.feature.restorevkpassword.presentation.helper.FinishRestoreUseCase
import ru.pelraro.authorizationsdk.feature.restorevkpassword.presentation.helper.RestoreVkDelegate
import ru.pelraro.authorizationsdk.feature.socialauth.analytics.SocialAuthAnalytics
import ru.pelraro.credentialsexchanger.core.CredentialsExchanger
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.sideEffect
import ru.pelraro.social.auth.RestoreVkidStartSource
import ru.pelraro.social_auth.domain.RestoreVkidResult
import ru.pelraro.social_auth.domain.SocialAuthType
import ru.pelraro.social_auth.domain.VkEmailForwardingResult
import ru.pelraro.social_auth.utils.extractToken
import ru.pelraro.util.log.InternalLogger

internal class RestoreVkViewModel(
    savedStateHandle: SavedStateHandle,
    private val viewModelDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    private val analytics: SocialAuthAnalytics,
    private val restoreVkAnalytics: AuthCallback,
    private val restoreVkDelegate: RestoreVkDelegate,
    private val finishRestoreConsumerUseCase: FinishRestoreUseCase,
    private val config: SocialAuthConfig,
    baseLogger: InternalLogger
) : ViewModel() {

    // Unregisters the activity lifecycle callbacks registered on launch
    private var cleanup: (() -> Unit)? = null
    private val logger = baseLogger.createLogger(TAG)
    /**
     * Null when no Bundle was stored under PARAMS_KEY. In that case the email and the restore
     * source below are both null.
     */
    private val params = savedStateHandle.get<Bundle>(PARAMS_KEY)
    private val emailForRestore = params?.getString(EMAIL_FOR_RESTORE_KEY)

    /**
     * The stored name is matched against the entry names without regard to case. An unknown or
     * missing name gives null, so the restore-start analytics event is skipped in onLaunchScreen.
     */
    private val restoreSource = params
        ?.getString(RESTORE_SOURCE_KEY)
        ?.let { sourceName ->
            RestoreVkidStartSource.entries.find { it.name.equals(sourceName, ignoreCase = true) }
        }

    /**
     * Results are published on viewModelDispatcher inside viewModelScope, so collectors stop
     * receiving them once the view model is cleared.
     */
    val resultFlow: MutableEventFlow<RestoreVkResult> = sideEffect<RestoreVkResult>(
        viewModelScope,
        viewModelDispatcher,
        logger.logger
    )

    init {
        restoreVkAnalytics.onCancel()

        // Finishes the screen once the VK ID exchange has completed
        viewModelScope.launch(ioDispatcher) {
            // Every state collected here produces exactly one result, so each update from the use
            // case closes the flow again.
            finishRestoreConsumerUseCase.state.collect { state ->
                val email = state.restoreFlowEmail

                // The account must match by exact login equality with the restore email. If no
                // account matches, account is null and the email branch below reports Error.
                val account = state.accounts.firstOrNull { it.login == email }

                val isEmailNotEmpty = !email.isNullOrBlank()

                // A non-blank email needs a token taken from that account's authUrl. With no
                // email, the user instead picks from the whole state, which is passed on
                // unchanged.
                if (isEmailNotEmpty) {
                    val accessToken = account?.authUrl?.extractToken()

                    if (accessToken != null) {
                        emit(RestoreVkResult.RestoreSuccess(email, accessToken))
                    } else {
                        logger.d("Restore fail noToken!")
                        emit(RestoreVkResult.Error)
                    }
                } else {
                    logger.d("Restore no entered email!")
                    emit(RestoreVkResult.RestoreSuccessToChoice(state))
                }
            }
        }
    }

    /**
     * Sets cleanup to null after running it, so the same listener is never unregistered twice
     * through this path.
     */
    private fun runCleanup() {
        cleanup?.invoke()
        cleanup = null
    }

    private val socialAuthType = SocialAuthType.VkRestore

    /**
     * The work runs in a new coroutine on viewModelDispatcher, so the call returns at once. This
     * also lets the collector running on ioDispatcher hand results back to that dispatcher.
     */
    private fun emit(result: RestoreVkResult) = viewModelScope.launch(viewModelDispatcher) {
        CredentialsExchanger.reset()
        restoreVkAnalytics.onResult(result::class.java.simpleName)
        restoreVkDelegate.clearSessions()
        cleanup?.invoke()
        resultFlow.emit(result)
    }

    /**
     * Only a Failure produces a result, LimitError. Every other forwarding result is ignored here.
     */
    private fun handleEmailForwardingDuringRestoreResult(result: VkEmailForwardingResult) {
        when (result) {
            is VkEmailForwardingResult.Failure -> {
                analytics.logDebugMessage(result.error.message)
                emit(RestoreVkResult.LimitError)
            }

            else -> Unit
        }
    }

    private var currentEmail = emailForRestore
    /**
     * Only OpenMailRestore and Cancel end the screen with a result. Error, Ready and the two
     * email-change cases only log analytics or record the latest email.
     */
    private fun handleRestoreVkIdResult(result: RestoreVkidResult) {
        when (result) {
            is RestoreVkidResult.OpenMailRestore -> {
                analytics.trackRebind(result.isRebind)
                emit(RestoreVkResult.OpenMailRestore(result.email, result.isRebind))
            }

            RestoreVkidResult.Cancel -> {
                CredentialsExchanger.reset()
                analytics.trackOpen()
                emit(RestoreVkResult.Cancel)
            }

            is RestoreVkidResult.Error -> analytics.logDebugMessage(result.message)
            is RestoreVkidResult.EmailChanged -> {
                currentEmail = result.email
                analytics.trackEnter()
            }

            is RestoreVkidResult.Ready -> analytics.trackResume()
            is RestoreVkidResult.EmailForwardingChanged -> {
                currentEmail = result.email
                analytics.trackShow()
            }
        }
    }

    private fun registerActivityLifecycleCallbacks(application: Application) {
        val callbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, saveState: Bundle?) = Unit

            override fun onActivityStarted(activity: Activity) = Unit

            override fun onActivityResumed(activity: Activity) = Unit

            override fun onActivityPaused(activity: Activity) = Unit

            override fun onActivityStopped(activity: Activity) = Unit

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

            // Only the VK auth activity counts here. The listener is removed first, so emit's own
            // cleanup call finds null, and then Cancel is reported.
            override fun onActivityDestroyed(activity: Activity) {
                if (activity is VkClientAuthActivity) {
                    logger.d("listenVkClientAuthActivityDestroy close $activity")
                    runCleanup()
                    emit(RestoreVkResult.Cancel)
                }
            }
        }
        // Removes any listener from an earlier launch before adding the new one, so repeated
        // launches never stack listeners.
        runCleanup()
        application.registerActivityLifecycleCallbacks(callbacks)
        cleanup = {
            application.unregisterActivityLifecycleCallbacks(callbacks)
        }
    }

    /**
     * Needs a FragmentActivity reachable from the context. Otherwise NoActivity is emitted and no
     * listener or restore is started.
     */
    fun onLaunchScreen(context: Context) {
        val activity = context.findActivity()
        if (activity !is FragmentActivity) {
            emit(RestoreVkResult.NoActivity)
            return
        }
        viewModelScope.launch(viewModelDispatcher) {
            // The listener is registered before startRestore, so the destruction of a VK activity
            // opened by the restore is seen.
            registerActivityLifecycleCallbacks(activity.application)

            restoreSource?.let { analytics.trackRestoreStart(source = it) }
            restoreVkDelegate.startRestore(
                email = emailForRestore,
                activity = activity,
                onRestoreVkIdResult = ::handleRestoreVkIdResult,
                emailForwardingDuringRestoreHandler = ::handleEmailForwardingDuringRestoreResult,
                vkAuthParams = config.vkConfig.authParams.run {
                    // Copies five fields from the configured auth params into the VkAuthParams the
                    // delegate expects.
                    VkAuthParams(
                        authUrl = authUrl,
                        termsUrl = termsUrl,
                        termsSubject = termsSubject,
                        policyUrl = policyUrl,
                        use2fa = use2fa
                    )
                }
            )
        }
    }

    /**
     * Repeats emit's teardown without publishing a result, so sessions, the listener and the
     * exchanger are released even when no result was produced.
     */
    override fun onCleared() {
        super.onCleared()
        restoreVkDelegate.clearSessions()
        cleanup?.invoke()
        CredentialsExchanger.reset()
    }

    interface Factory : ViewModelCreator<RestoreVkViewModel>

    private companion object {
        const val TAG = "RestoreVkViewModel"
        /**
         * Key of the Bundle in SavedStateHandle. The email and source keys below are read from
         * inside that Bundle, not from the handle itself.
         */
        const val PARAMS_KEY = "PARAMS"
        const val EMAIL_FOR_RESTORE_KEY = "EMAIL_FOR_RESTORE_KEY"
        const val RESTORE_SOURCE_KEY = "RESTORE_SOURCE_KEY"
    }
}
