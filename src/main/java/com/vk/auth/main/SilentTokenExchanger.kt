package com.vk.auth.main

import android.os.Bundle
import com.vk.jalsavel.JalsaVelInfo

/**
 * Turns the silent token of a user found by JalsaVel into an access token of this app. Called off
 * the main thread; the host app does the exchange with its own server.
 */
interface SilentTokenExchanger {

    fun exchange(user: JalsaVelInfo, exchangeParams: Bundle?, source: JalsaVelSource): ExchangeResult

    sealed class ExchangeResult {
        class Success(val accessToken: String, val userId: Long) : ExchangeResult()

        /** [canRetry]: the user may try the silent sign-in again. */
        class Error(val error: Throwable?, val message: String?, val canRetry: Boolean) : ExchangeResult()
    }
}
