package com.vk.autologin.internal

import app.util.AuthLogger
import java.util.UUID

/**
 * Keeps what one auto-login attempt reports with its events: the attempt id, when it started and
 * which search step it is on.
 */
internal class AutoLoginTracker {

    /** Set by [init]; null until the attempt starts. */
    var autologinId: String? = null
        private set

    /** When [init] ran, in ms since the epoch; 0 until then. */
    var startTime: Long = 0L
        private set

    private var searchStep = 0

    /** The provider of the first user the last search found; null until a search finds one. */
    var lastVkProvider: String? = null
        private set

    /** Starts a new attempt: a fresh id, the start time and the first step. */
    fun init() {
        autologinId = UUID.randomUUID().toString()
        startTime = System.currentTimeMillis()
        searchStep = 0
    }

    /** The search step the attempt is on, counted from 0. */
    fun step(): String = searchStep.toString()

    fun lastVk(provider: String?) {
        lastVkProvider = provider
    }

    /** A search found users but no credentials came back: the attempt moves to the next step. */
    fun onCredentialsNull() {
        searchStep++
    }

    fun onError(state: AutoLoginState.Failure) {
        AuthLogger.debug("AutoLogin $autologinId failed at step $searchStep: ${state.reason}, code ${state.codeError}")
    }
}
