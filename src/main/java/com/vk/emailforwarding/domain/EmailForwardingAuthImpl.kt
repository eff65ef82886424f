/*
 * Runs an email-forwarding sign-in as a state machine: entry points and callbacks emit states into
 * one MutableStateFlow, and a single collecting coroutine handles each state in handleAuthState. A
 * normal start tries the JalsaVel route first, which loads info, shows a silent bottom sheet and
 * restores the session once confirmed. When that route yields nothing or throws, it drops to SAT
 * auth; the restore entry goes to SAT auth directly. Terminal states report an AuthOutcome on the
 * main dispatcher, then emit Clean, which detaches the listener and cancels the collecting job.
 */
package com.vk.emailforwarding.domain

import auth.silent.JalsaVelPresenter
import auth.silent.JalsaVelPresenter.JalsaVelParams
import app.util.AuthLogger
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.VkAuthCallback
import com.vk.auth.main.VkClientAuthLib
import com.vk.emailforwarding.AllAuthAttemptsFailedException
import com.vk.emailforwarding.AuthFlowCallback.AuthOutcome
import com.vk.emailforwarding.data.EmailForwardingDataSource
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.jalsavel.JalsaVelInfo
import com.vk.superapp.api.analytics.RegistrationStatParamsFactory
import com.vk.superapp.api.analytics.RegistrationStatParamsFactory.AnalyticsFlowSource
import com.vk.superapp.api.core.CoreDispatchers
import sdk.ui.VkSdkActivityAttacher
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

class EmailForwardingAuthImpl(
    private val getJalsaVelInfo: JalsaVelLoader,
    private val authSilently: JalsaVelRestorer,
    private val authBySat: AuthBySat,
    private val openSilentBottomSheet: OpenSilentBottomSheet
) : JalsaVelPresenter {

    /**
     * Lazy so the flow starts out holding Start; as a StateFlow it keeps only the latest state and
     * ignores an emit equal to the current value.
     */
    private val stateFlow by lazy { createStateFlow() }
    /**
     * A lazy single instance, so the listener removed on Clean is the same object added in
     * onAuthBySat.
     */
    private val authListener by lazy { createAuthListener() }
    private val scope = CoroutineScope(CoreDispatchers.dispatchers().default)
    /**
     * The collecting job of the current attempt; it is replaced on each start and cancelled by the
     * Clean state.
     */
    private var authJob: Job? = null

    override fun onSwitchToPassword() {
        scope.launch {
            stateFlow.emit(EmailForwardingDataSource.SwitchToPassword)
        }
    }

    /**
     * Runs after the user confirms in the silent bottom sheet; on any non-cancellation failure,
     * AuthBySat is emitted with that failure so SAT auth is tried next.
     */
    override suspend fun onJalsaVelConfirmed(info: JalsaVelInfo) {
        fallbackToAuthBySat {
            authSilently.restore("", info)
            stateFlow.emit(EmailForwardingDataSource.AuthenticatedBySession)
        }
    }

    override fun startAuth(params: JalsaVelParams) {
        // Stops the previous attempt's collection so only one collector handles states.
        authJob?.cancel()

        RegistrationStatParamsFactory.setFlowSource(
            if (params.isSoftVkId) {
                AnalyticsFlowSource.MAIL_BUNCHES_SOFT
            } else {
                AnalyticsFlowSource.MAIL_BUNCHES
            }
        )

        VkSdkActivityAttacher(
            params.activity,
            "EmailForwardingAuth"
        )

        // Collecting a StateFlow never ends by itself, so this job runs until Clean cancels it or
        // a handler throws. The first collect delivers the current value, so Start is handled even
        // if the emit was ignored as equal.
        authJob = scope.launch {
            try {
                require(params.sat.isNotBlank()) { "Empty SAT." }
                stateFlow.emit(EmailForwardingDataSource.Start)

                stateFlow.collect {
                    handleAuthState(params = params, state = it)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AuthLogger.i("Email forwarding error.", e)
                handleAuthState(
                    params,
                    EmailForwardingDataSource.Error(e)
                )
            }
        }
    }

    fun clean() {
        scope.launch {
            stateFlow.emit(EmailForwardingDataSource.Clean)
        }
    }

    override fun onCancel() {
        scope.launch {
            stateFlow.emit(EmailForwardingDataSource.Cancelled)
        }
    }

    /**
     * Skips the JalsaVel route: the first state is AuthBySat(null), so a SAT failure is reported
     * unwrapped.
     */
    fun startAuthFromRestore(params: JalsaVelParams) {
        authJob?.cancel()

        RegistrationStatParamsFactory.setFlowSource(
            AnalyticsFlowSource.MAIL_RESTORE_AUTHENTIFICATION_FLOW
        )

        authJob = scope.launch {
            try {
                require(params.sat.isNotBlank()) { "Empty SAT." }
                stateFlow.emit(EmailForwardingDataSource.AuthBySat(null))

                stateFlow.collect {
                    handleAuthState(params = params, state = it)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AuthLogger.i("Email forwarding error.", e)
                handleAuthState(
                    params,
                    EmailForwardingDataSource.Error(e)
                )
            }
        }
    }

    private suspend fun showSilentBottomSheet(
        params: JalsaVelParams,
        info: JalsaVelInfo,
    ) = openSilentBottomSheet.open(
        activity = params.activity,
        jalsaVelInfo = info,
        isSoftVkId = params.isSoftVkId
    )

    /**
     * A null result from load goes straight to SAT auth; otherwise the bottom sheet state carries
     * the loaded info.
     */
    private suspend fun runJalsaVel(params: JalsaVelParams) {
        getJalsaVelInfo.load(params.sat)?.let {
            stateFlow.emit(
                EmailForwardingDataSource.LaunchSilentBottomSheet(it)
            )
        } ?: stateFlow.emit(EmailForwardingDataSource.AuthBySat(null))
    }

    /**
     * Called only from the collecting coroutine or its catch, so states are handled one at a time;
     * a state emitted inside a handler is seen after that handler returns.
     */
    private suspend fun handleAuthState(params: JalsaVelParams, state: EmailForwardingDataSource) {
        when (state) {
            EmailForwardingDataSource.Start -> {
                fallbackToAuthBySat {
                    runJalsaVel(params)
                }
            }
            is EmailForwardingDataSource.LaunchSilentBottomSheet -> {
                fallbackToAuthBySat {
                    showSilentBottomSheet(params, state.jalsaVelInfo)
                }
            }
            is EmailForwardingDataSource.AuthBySat -> {
                onAuthBySat(params, state.jalsaVelException)
            }
            EmailForwardingDataSource.ValidationLaunched -> {
                RegistrationFunnel.trackAuthSuccess()
                sendResult(params, AuthOutcome.ValidationLaunched)
            }
            EmailForwardingDataSource.AuthenticatedBySession -> {
                RegistrationFunnel.trackAuthSuccess()
                sendResult(params, AuthOutcome.AuthenticatedBySession)
                stateFlow.emit(EmailForwardingDataSource.Clean)
            }
            EmailForwardingDataSource.SwitchToPassword -> {
                sendResult(params, AuthOutcome.SwitchToPassword)
                stateFlow.emit(EmailForwardingDataSource.Clean)
            }
            is EmailForwardingDataSource.Error -> {
                RegistrationFunnel.trackAuthFailure()
                sendResult(params, AuthOutcome.Failure(state.cause))
                stateFlow.emit(EmailForwardingDataSource.Clean)
            }
            EmailForwardingDataSource.Cancelled -> {
                sendResult(params, AuthOutcome.Cancelled)
                stateFlow.emit(EmailForwardingDataSource.Clean)
            }
            EmailForwardingDataSource.Clean -> {
                // Detach the auth listener and stop collecting states.
                VkClientAuthLib.removeCallbackListener(authListener)
                // This cancels the job the code runs in, and the cancellation takes effect at its
                // next suspension point.
                authJob?.cancel()
            }
        }
    }

    /**
     * Any result or cancel reported by the auth library ends the attempt through clean().
     */
    private fun createAuthListener() = object : VkAuthCallback {
        override fun onCancel() {
            clean()
        }

        override fun onAuthResult(authResult: AuthResult) {
            clean()
        }
    }

    private suspend fun sendResult(params: JalsaVelParams, outcome: AuthOutcome) {
        // Switches to the main dispatcher so the caller's callback is invoked there.
        withContext(CoreDispatchers.dispatchers().mainDispatcher()) {
            params.callback.onAuthResult(outcome)
        }
    }

    private suspend fun onAuthBySat(params: JalsaVelParams, exception: Exception?) {
        try {
            // Registered before the SAT call so the library's later result reaches clean().
            VkClientAuthLib.addCallbackListener(authListener)
            authBySat.authBySat(params.sat, params.isSoftVkId)
            stateFlow.emit(EmailForwardingDataSource.ValidationLaunched)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            RegistrationFunnel.trackAuthFailure()
            // exception is the earlier JalsaVel failure, if any. For example, if the bottom sheet
            // throws e1 and then SAT auth throws e2, AllAuthAttemptsFailedException(e1, e2)
            // propagates out of collect into the start method's catch. With no earlier failure, e2
            // is thrown alone.
            throw exception?.let { AllAuthAttemptsFailedException(it, ex) } ?: ex
        }
    }

    /**
     * Turns any non-cancellation failure of a JalsaVel step into an AuthBySat state carrying it,
     * so the collection keeps running.
     */
    private suspend fun fallbackToAuthBySat(block: suspend () -> Unit) {
        try {
            block()
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            stateFlow.emit(EmailForwardingDataSource.AuthBySat(ex))
        }
    }

    private fun createStateFlow() =
        MutableStateFlow<EmailForwardingDataSource>(EmailForwardingDataSource.Start)
}
