/*
 * Runs one auto-login attempt as a state machine. start subscribes onState to the state store, and
 * every step, including async results handed back through nextState, publishes its next state into
 * that store. The main path goes from Initial checks to a user search, a credentials request,
 * authentication, success handling and an optional notification. Failures and thrown errors become
 * Failure states that report to the callback and then publish Started, which clears the activity
 * reference, the notification and the auth listener.
 */
package com.vk.autologin

import app.util.AuthLogger
import app.util.MainThread
import autologin.AutoLoginCallbackWrapper
import autologin.AutoLoginDelayStorage
import autologin.AutoLoginNotificationData
import autologin.AutoLoginNotifier
import android.app.Activity
import android.os.Bundle
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.main.AuthLib
import com.vk.auth.utils.ErrorMessageMapper
import com.vk.autologin.internal.AutoLoginFlow
import com.vk.autologin.internal.AutoLoginFlow.AutoLoginParams
import com.vk.autologin.internal.AutoLoginState
import com.vk.autologin.internal.AutoLoginStateStore
import com.vk.autologin.internal.AutoLoginTracker
import com.vk.autologin.internal.AutoLoginUserSearch
import com.vk.autologin.internal.JalsaVelController
import com.vk.autologin.internal.toFailState
import com.vk.superapp.api.analytics.RegistrationStatParamsFactory
import com.vk.superapp.api.core.CoreDispatchers
import com.vk.superapp.bridges.SuperappBridges
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

internal class AutoLoginServiceImpl(
    activity: Activity,
    autoLoginCallback: VkAutoLoginCallback,
    type: VkAutoLoginUI,
    payload: Bundle?,
) : AutoLoginService {

    private val uiType: VkAutoLoginUI = type
    private val payload: Bundle? = payload
    private val disposables = CompositeDisposable()
    private val callbackNotifier = AutoLoginCallbackWrapper(autoLoginCallback)
    /**
     * Weak, so a run that outlives its activity does not keep it alive; cancel and Started clear
     * it.
     */
    private val activityRef = WeakReference(activity)
    private val stateRelay = AutoLoginStateStore()
    /**
     * The timeout setting is in seconds and defaults to 5 when it returns null, so 5 becomes 5000
     * ms.
     */
    private val jalsaVelChecker = AutoLoginUserSearch(
        appContext = activity.applicationContext,
        timeoutMillis = TimeUnit.SECONDS.toMillis(CoreDispatchers.feature().autoLoginTimeout().invoke() ?: 5)
    )
    private val rateLimiter = AutoLoginDelayStorage(activity.applicationContext)
    private val tracker = AutoLoginTracker()
    /**
     * Built when credentials arrive and read in handleAuthSuccess; while null, no notification is
     * shown.
     */
    private var notification: AutoLoginNotificationData? = null
    /**
     * At most one listener is registered with AuthLib at a time; each path that drops it also
     * removes it from AuthLib.
     */
    private var authListener: AutoLoginAuthListener? = null

    override fun start() {
        disposables.add(stateRelay.subscribe(::onState))
    }

    /**
     * Reports Cancel even if the run already ended, then disposes the subscription, so later
     * publishes are no longer handled.
     */
    override fun cancel() {
        notification = null
        activityRef.clear()
        authListener?.let {
            AuthLib.removeCallback(it)
            authListener = null
        }
        callbackNotifier.onResult(VkAutoLoginCallback.Fail.Cancel)
        disposables.dispose()
    }

    private fun onState(state: AutoLoginState) {
        AuthLogger.debug("AutoLogin: new state $state")
        when (state) {
            AutoLoginState.Initial -> {
                tracker.init()
                // An existing session ends the run with AlreadyAuthorized before any rate-limit
                // check or search.
                if (SuperappBridges.superappAuth.isAuthorized()) {
                    stateRelay.publish(VkAutoLoginCallback.Fail.AlreadyAuthorized.toFailState())
                    return
                }
                // While the stored delay has not expired, the run reports Delayed without
                // searching.
                if (!rateLimiter.isDelayExpired(tracker.startTime)) {
                    stateRelay.publish(VkAutoLoginCallback.Fail.Delayed.toFailState())
                    return
                }
                // Replaces any listener left from an earlier Initial, so AuthLib never holds two
                // for this service.
                authListener?.let {
                    AuthLib.removeCallback(it)
                    authListener = null
                }
                val listener = AutoLoginAuthListener(this)
                authListener = listener
                AuthLib.addCallback(listener)
                // Publishing Cancelled here is what starts the user search in the next branch.
                stateRelay.publish(AutoLoginState.Cancelled)
            }

            AutoLoginState.Cancelled -> {
                jalsaVelChecker.searchUsers(::nextState)
            }

            is AutoLoginState.UsersFound -> {
                // Only the first found user supplies the token and provider value; an empty list passes
                // null for both.
                val anonymToken = state.users.firstOrNull()?.uuid
                val lastVk = state.users.firstOrNull()?.getProviderInfo()
                tracker.lastVk(lastVk)
                // The final provider's step gets a prefix; for example, a step s becomes last_s.
                val step = if (state.isLastProvider) "last_${tracker.step()}" else tracker.step()
                disposables.add(JalsaVelController().requestCredentials(anonymToken, state.users, step, ::nextState))
            }

            is AutoLoginState.CredentialsReady -> {
                val result = state.credentials
                // Stores the server-supplied delay, starting now, whether or not credentials came
                // back.
                rateLimiter.setDelay(System.currentTimeMillis(), result.delay)
                val credentials = result.credentials
                if (credentials != null) {
                    val firstName = credentials.firstName
                    // Falls back from photo50 to photo100 to photo200, leaving null if none is
                    // set.
                    val avatar = credentials.photo50 ?: credentials.photo100 ?: credentials.photo200
                    notification = AutoLoginNotificationData(
                        username = firstName,
                        image = avatar,
                        type = uiType
                    )
                    // Authentication gets the weak activity reference rather than the activity,
                    // and reports its outcome through nextState.
                    disposables.add(AutoLoginFlow().authenticate(
                        params = AutoLoginParams(
                            uuid = state.uuid,
                            tokenInfo = credentials,
                            activity = activityRef,
                            autoLoginTracker = tracker,
                            payload = payload
                        ),
                        nextState = ::nextState
                    ))
                } else {
                    // No credentials: search for users again
                    tracker.onCredentialsNull()
                    stateRelay.publish(AutoLoginState.Cancelled)
                }
            }

            is AutoLoginState.AuthSuccess -> {
                handleAuthSuccess(state)
            }

            is AutoLoginState.NotificationShown -> scheduleNotification(state)

            // Idle, which the auth listener publishes on auth success, is reported as a generic
            // Error failure.
            AutoLoginState.Idle -> stateRelay.publish(VkAutoLoginCallback.Fail.Error.toFailState())

            is AutoLoginState.Failure -> {
                AuthLogger.error("onError: $state")
                tracker.onError(state)
                // Reports the reason to the callback; Started then releases the activity, the
                // notification and the listener.
                callbackNotifier.onResult(state.reason)
                stateRelay.publish(AutoLoginState.Started)
            }

            is AutoLoginState.ErrorState -> {
                val throwable = state.throwable
                AuthLogger.error("onThrow: ${throwable.localizedMessage}")
                AuthLogger.error(throwable)
                rateLimiter.postpone(tracker.startTime)
                var code: Int? = null
                if (throwable is VKApiExecutionException) {
                    code = throwable.n()
                    // API codes 207 and 14 map to AccessDenied and Captcha and skip the generic
                    // Error.
                    if (code == 207) {
                        stateRelay.publish(VkAutoLoginCallback.Fail.AccessDenied.toFailState())
                        return
                    }
                    if (code == 14) {
                        stateRelay.publish(VkAutoLoginCallback.Fail.Captcha.toFailState())
                        return
                    }
                }
                // Network failures are reported with code -1
                stateRelay.publish(VkAutoLoginCallback.Fail.Error.toFailState(
                    codeError = if (ErrorMessageMapper.isNetworkError(throwable)) -1 else code
                ))
            }

            // Cleanup only; the subscription stays active, so a later published state is still
            // handled.
            AutoLoginState.Started -> {
                notification = null
                activityRef.clear()
                authListener?.let {
                    AuthLib.removeCallback(it)
                    authListener = null
                }
            }
        }
    }

    /**
     * Listeners and async steps enter here, and their states go through the same store as internal
     * transitions.
     */
    internal fun nextState(state: AutoLoginState) {
        stateRelay.publish(state)
    }

    private fun handleAuthSuccess(state: AutoLoginState.AuthSuccess) {
        authListener?.let {
            AuthLib.removeCallback(it)
            authListener = null
        }
        // Shown is reported before the auth result is fanned out to AuthLib callbacks on the UI
        // thread.
        callbackNotifier.onResult(VkAutoLoginCallback.Shown)
        MainThread.runOnUiThread { authorizeWithHint(state) }
        RegistrationStatParamsFactory.reset(null)
        val activity = activityRef.get()
        val notif = notification
        // A notification needs stored data and a live, non-destroyed activity; otherwise the run
        // ends with Started, logging an error only when a UI type other than None was asked for.
        if (notif != null && activity != null && !activity.isDestroyed) {
            stateRelay.publish(AutoLoginState.NotificationShown(activity, notif))
        } else {
            if (uiType != VkAutoLoginUI.None) {
                AuthLogger.error("Notification can not show")
            }
            stateRelay.publish(AutoLoginState.Started)
        }
    }

    private fun scheduleNotification(state: AutoLoginState.NotificationShown) {
        // The notification is posted for later, but Started is published at once; it shows using
        // the activity carried in the state, which is unaffected when cleanup clears activityRef.
        MainThread.post { showNotification(state, this) }
        stateRelay.publish(AutoLoginState.Started)
    }

    private fun authorizeWithHint(state: AutoLoginState.AuthSuccess) {
        // The listener was removed before this runs, so this success does not reach it and no Idle
        // is published.
        AuthLib.forEachCallback { callback ->
            callback.onAuthSuccess(state.authResult)
        }
    }

    private companion object {

        private fun showNotification(
            state: AutoLoginState.NotificationShown,
            service: AutoLoginServiceImpl,
        ) {
            AutoLoginNotifier().show(state.activity, state.notification, service.uiType)
        }
    }
}
