/*
 * Reports login, logout, switch and error events to Radar through a small state machine, reached
 * as a lazy singleton. onReset moves any state to ResetState. From there, onActivate returns to
 * ActiveState and queues a network-bound SwitchUserCheckWork holding the stored email and the
 * current time. onError instead sends an error event and parks in ErrorState. The worker later
 * calls onUserLoggedIn, which compares that email and time with the stored preferences to report
 * either a logout or a switch.
 */
package ru.pelraro.cloud.analytics.login

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import java.util.Date

import ru.pelraro.cloud.analytics.radar.RadarManager
import ru.pelraro.cloud.utils.Preferences

/**
 * Defaults pull the shared WorkManager, Preferences and RadarManager instances. Other values can
 * be passed for tests.
 */
class LoginObserver(
    private val workManager: WorkManager = WorkManager.getInstance(),
    private val preferences: Preferences = Preferences.getInstance(),
    private val radarManager: RadarManager = RadarManager.instance,
) {

    companion object {
        /**
         * Volatile, so the double-checked lazy init below publishes a fully constructed instance.
         */
        @Volatile
        private var instance: LoginObserver? = null

        @JvmStatic
        fun getInstance(): LoginObserver {
            // The unlocked check skips synchronization once the instance exists. The second check
            // inside the lock stops two threads from both constructing one.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = LoginObserver()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Starting in ActiveState means onActivate and onError do nothing until onReset has been
     * called once.
     */
    private var state: ObserverState = LoginObserver.ObserverState.ActiveState(radarManager, this)

    /**
     * Counts as the same user when the email matches the stored one. It also does when no login
     * time is stored (negative) or no email is stored, so missing data never yields a switch.
     */
    private fun isSameUser(email: String): Boolean {
        return if (email == preferences.getUserEmail() || preferences.getLoginTime() < 0
            || preferences.getUserEmail().isNullOrEmpty()
        )
            true
        else
            false
    }

    private fun enqueueSwitchUserCheck() {
        val networkRequiredConstraints =
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        // Input keys "lastEmail" and "logoutTime" must match the ones SwitchUserCheckWork reads. A
        // null stored email reaches the worker as a missing string.
        val requestBuilder = OneTimeWorkRequest.Builder(SwitchUserCheckWork::class.java)
        requestBuilder.setInputData(Data.Builder()
            .apply {
                putString("lastEmail", preferences.getUserEmail())
                putLong("logoutTime", Date().time)
            }
            .build()
        )
        // The work waits until a network connection exists.
        requestBuilder.setConstraints(networkRequiredConstraints)
        requestBuilder.addTag("loginWorkTag")
        workManager.enqueue(requestBuilder.build())
    }

    private fun reportLogout() {
        radarManager.sendEvent(
            RadarManager.Method.Async,
            0.0, "login_logout", "logout", "success"
        )
    }

    private fun reportSwitch() {
        radarManager.sendEvent(
            RadarManager.Method.Async,
            0.0, "login_logout", "switch", "success"
        )
    }

    /**
     * Example: lastEmail "a", stored email "b", stored login time 2000 and logoutTime 1000 report
     * logout. With a login time of 500 they report switch instead.
     */
    fun onUserLoggedIn(email: String, logoutTime: Long) {
        if (isSameUser(email)) {
            reportLogout()
            return
        }
        if (preferences.getLoginTime() > logoutTime) {
            reportLogout()
            return
        }
        reportSwitch()
    }

    /**
     * Only ResetState reacts, so repeated onActivate calls queue at most one check per reset.
     */
    fun onActivate() {
        state.onEnter()
    }

    fun onError(swaCode: Int, swaMessage: String) {
        state.onFailure(swaCode, swaMessage)
    }

    fun onReset() {
        state.reset()
    }

    private sealed class ObserverState(
        val radarManager: RadarManager,
        val loginObserver: LoginObserver
    ) {

        /**
         * Default no-ops, so ActiveState and ErrorState ignore onEnter and onFailure.
         */
        open fun onEnter() {}

        open fun onFailure(swaCode: Int, swaMessage: String) {}

        open fun reset() {
            // Every state, ResetState included, goes to ResetState on reset.
            loginObserver.state = LoginObserver.ObserverState.ResetState(radarManager, loginObserver)
        }

        class ResetState(
            radarManager: RadarManager,
            loginObserver: LoginObserver
        ) : LoginObserver.ObserverState(radarManager, loginObserver) {
            override fun onEnter() {
                // The state is set before queuing, so later calls already see ActiveState.
                loginObserver.state = LoginObserver.ObserverState.ActiveState(radarManager, loginObserver)
                loginObserver.enqueueSwitchUserCheck()
            }

            override fun onFailure(swaCode: Int, swaMessage: String) {
                // The event's last argument joins code and message, for example "401:
                // Unauthorized".
                radarManager.sendEvent(
                    RadarManager.Method.Async, 0.0, "login_logout",
                    "error",
                    (swaCode.toString() + ": " + swaMessage)
                )
                loginObserver.state =
                    LoginObserver.ObserverState.ErrorState(
                        radarManager,
                        loginObserver
                    )
            }
        }

        class ErrorState(
            radarManager: RadarManager,
            loginObserver: LoginObserver
        ) : LoginObserver.ObserverState(radarManager, loginObserver)

        class ActiveState(
            radarManager: RadarManager,
            loginObserver: LoginObserver
        ) : LoginObserver.ObserverState(radarManager, loginObserver)
    }
}
