/*
 * A view model that passes social sign-in events from a SocialZensaBex delegate to a handler set
 * by the caller, and copies the login state from MailId.config. The init block starts three
 * collectors in viewModelScope. Delegate events go through onReceiveSocialAuthEvent, which emits
 * them again on eventFlow. A third collector passes each eventFlow value to authExecutor. Events
 * that reach it before setAuthExecutor is called are lost.
 */
package ru.pelraro.id.oauth

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.pelraro.id.core.MailId
import ru.pelraro.id.core.config.analytics.AnalyticsTracker
import ru.pelraro.social_auth.domain.SocialZensaBex
import ru.pelraro.social_auth.domain.SocialAuthEvent
import ru.pelraro.social_auth.domain.AuthStartPoint
import ru.pelraro.util.log.Log

internal class SocialAuthViewModel(application: Application) : AndroidViewModel(
    application
) {

    companion object {
        private const val LOG_TAG = "SocialAuthViewModel"
    }

    /**
     * Stays null until setAuthExecutor is called, and the eventFlow collector skips each event
     * while it is null.
     */
    private var authExecutor: ((SocialAuthEvent) -> Unit)? = null

    /**
     * Set to true when a GetAuthorizedEmailsEvent arrives, and nothing in this class sets it back
     * to false.
     */
    var vkConnectPending = false

    /**
     * A MutableSharedFlow built with defaults has no replay or buffer, so each emit suspends until
     * the collector started in init has received the value.
     */
    val eventFlow = MutableSharedFlow<SocialAuthEvent>()

    private val delegate = SocialZensaBex(
        application,
        Log.getLog(LOG_TAG),
        viewModelScope,
        Dispatchers.IO,
        Dispatchers.Default,
        vkConnect = false,
        bypassCookies = false
    )

    private val mutableLoggedIn = MutableStateFlow(false)

    val loggedIn: StateFlow<Boolean> = mutableLoggedIn

    init {
        viewModelScope.launch {
            delegate.events.collect {
                onReceiveSocialAuthEvent(event = it)
            }
        }
        // Copies each login state into mutableLoggedIn, and loggedIn exposes it read-only.
        viewModelScope.launch {
            MailId.config.loggedInStateFlow.collect {
                mutableLoggedIn.value = it
            }
        }
        viewModelScope.launch {
            eventFlow.collect {
                authExecutor?.invoke(it)
            }
        }
    }

    fun setAuthExecutor(authExecutor: (SocialAuthEvent) -> Unit) {
        this.authExecutor = authExecutor
    }

    private suspend fun prepareVkConnect() {
        delegate.startVkAuthentication(ArrayList<String>())
    }

    private suspend fun onReceiveSocialAuthEvent(event: SocialAuthEvent) {
        AppLogger.logger("SocialAuthViewModel", "Receive event in vk vm: $event")
        // VK authentication starts with an empty list before the event is passed on, so the
        // handler gets this event only after prepareVkConnect returns.
        if (event is SocialAuthEvent.GetAuthorizedEmailsEvent) {
            vkConnectPending = true
            prepareVkConnect()
            AnalyticsTracker.listener.trackEvent("event_login_registration_click_vkconnect", emptyMap())
        }
        eventFlow.emit(event)
    }

    // All authorization flags keep the delegate's defaults
    fun startSocialAuth() {
        delegate.startAuthorization()
    }

    fun restartSocialAuth() {
        delegate.startAuthorization(
            vkConnect = true
        )
    }

    fun forceVkConnect() {
        AnalyticsTracker.listener.trackEvent("event_login_force_vkconnect_initiate", emptyMap())
        // The start point is set before startAuthorization, so the forced run begins from
        // VkConnect.DefaultStartPoint.
        startFromPoint(AuthStartPoint.VkConnect.DefaultStartPoint)
        delegate.startAuthorization(
            vkConnect = true,
            forceLogin = true
        )
    }

    fun startFromPoint(startPoint: AuthStartPoint) {
        delegate.setStartPoint(startPoint)
    }

}
