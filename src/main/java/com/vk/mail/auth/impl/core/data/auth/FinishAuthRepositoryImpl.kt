package com.vk.mail.auth.impl.core.data.auth

import android.content.Context
import auth.callback.AuthResultHandler
import app.auth.result.AuthEvent
import com.vk.auth.AuthHelper
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.VkAuthMetaInfo
import kotlinx.coroutines.rx3.awaitFirst
import kotlin.coroutines.cancellation.CancellationException

/**
 * Реализация [AuthResultHandler].
 */
internal class FinishAuthRepositoryImpl(
    private val appContext: Context,
    private val authHelper: AuthHelper
) : AuthResultHandler {
    /**
     * Any failure except cancellation, including one thrown while awaiting the call, is returned
     * as an ErrorEvent instead of propagating to the caller.
     */
    override suspend fun handleAuthResult(authResult: AuthResult, authMetaInfo: VkAuthMetaInfo): AuthEvent = try {
        // The call returns an Rx source; awaitFirst() suspends until it emits, so the success event carries
        // the finished result.
        val result = authHelper.loginWithAuthResult(
            appContext,
            authResult,
            authMetaInfo
        ).awaitFirst()

        AuthEvent.SuccessEvent(
            authResult = result
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        AuthEvent.ErrorEvent(
            throwable = e
        )
    }
}
