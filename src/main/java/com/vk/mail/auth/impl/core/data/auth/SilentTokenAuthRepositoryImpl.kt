package com.vk.mail.auth.impl.core.data.auth

import auth.callback.JalsaVelProvider
import app.auth.result.AuthOutcome
import com.vk.superapp.api.contract.AuthApi
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.states.VkAuthState
import kotlinx.coroutines.rx3.awaitFirst
import kotlin.coroutines.cancellation.CancellationException

/**
 * Реализация [JalsaVelProvider].
 */
internal class SilentTokenAuthRepositoryImpl(
    private val rxVkAuthApi: AuthApi
) : JalsaVelProvider {
    /**
     * Only two exception types turn into JalsaVelRequired; cancellation is rethrown and every
     * other failure becomes AuthFailure with the original throwable.
     */
    override suspend fun exchangeSilentToken(authState: VkAuthState, silentToken: String, uuid: String): AuthOutcome {
        return try {
            val result = rxVkAuthApi.checkSilentToken(
                authState,
                silentToken,
                uuid
            ).awaitFirst()

            AuthOutcome.AuthSuccess(
                authResult = result
            )
        } catch (t: Throwable) {
            // An InvalidRequestException is reported as JalsaVelRequired with a new exception
            // built from empty strings, so the original error details are not kept.
            when (t) {
                is AuthException.InvalidRequestException -> {
                    // Невалидный запрос обрабатываем как необходимость silent-авторизации
                    AuthOutcome.JalsaVelRequired(
                        AuthException.NeedJalsaVelException("", "")
                    )
                }
                is AuthException.NeedJalsaVelException -> {
                    AuthOutcome.JalsaVelRequired(
                        t
                    )
                }
                is CancellationException -> throw t
                else -> AuthOutcome.AuthFailure(t)
            }
        }
    }

}
