/*
 * Resolves a NeedJalsaVelException into an AuthStatus. handleJalsaVelNeeded builds a JalsaVelInfo
 * from the exception and the meta info. authenticate then reports the start to AuthTracker, sends
 * analytics, runs the silent token exchange and maps the outcome. Throwables are wrapped as data,
 * and mapExchangeResult reports success or failure to AuthTracker.
 */
package com.vk.mail.auth.impl.core.data.auth

import auth.callback.JalsaVelExceptionHandler
import app.auth.result.AuthStatus
import authtracking.AuthTracker
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.JalsaVelSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.main.m2_2
import com.vk.dto.common.id.c
import com.vk.jalsavel.JalsaVelInfo
import com.vk.jalsavel.JalsaVelInfoUtils
import com.vk.superapp.api.exceptions.AuthException
import kotlinx.coroutines.suspendCancellableCoroutine
import g8.ResourceIds
import app.resources2.StringProvider
import kotlin.coroutines.resume

/**
 * Реализация [JalsaVelExceptionHandler].
 */
internal class JalsaVelRepositoryImpl(
    private val silentTokenExchanger: m2_2,
    private val authorizationAnalytics: com.vk.superapp.analytics.mail.a_2,
    private val resources: StringProvider
) : JalsaVelExceptionHandler {
    private fun mapExchangeResult(result: m2_2.b_2): AuthStatus {
        return when (result) {
            is m2_2.b_2.b_3 -> {
                // A b() value of 0 or below, such as -1, becomes an AuthError with the wrong user
                // id text, while 42 becomes Authorized.
                if (result.b() <= 0L) {
                    AuthTracker.reportFailure()
                    AuthStatus.AuthError(
                        true,
                        ResourceIds.jalsaVelFailed,
                        "Wrong user id (${result.b()})!",
                        null
                    )
                } else {
                    AuthTracker.reportSuccess()
                    AuthStatus.Authorized(
                        AuthResult(
                            result.a(),
                            null,
                            result.b().c
                        )
                    )
                }
            }
            is m2_2.b_2.a_2 -> {
                AuthTracker.reportFailure()
                // The failure's own text is used when it is present; otherwise the generic
                // fallback message is used.
                AuthStatus.AuthError(
                    result.c(),
                    ResourceIds.jalsaVelFailed, result.b() ?: "Something went wrong!",
                    result.a()
                )
            }
        }
    }

    /**
     * The block calls the exchange directly and resumes before returning, so the coroutine does
     * not yield while the exchange runs.
     */
    private suspend fun authenticate(
        info: JalsaVelInfo,
        info2: VkAuthMetaInfo
    ): AuthStatus = suspendCancellableCoroutine { continuation ->
        AuthTracker.reportStart(info2.d())
        val result = try {
            // A missing source falls back to INTERNAL, and the analytics flag is true only for
            // SILENT_LOGIN.
            val source = info2.d() ?: JalsaVelSource.INTERNAL
            authorizationAnalytics.a(
                info.token,
                info.uuid,
                source == JalsaVelSource.SILENT_LOGIN
            )
            silentTokenExchanger.a(
                info,
                info2.g(),
                source
            )
        } catch (e: Throwable) {
            // Any throwable from the analytics call or the exchange becomes a failure value with
            // the localized exchange-failed text, so it reaches the caller as an AuthError.
            m2_2.b_2.a_2(
                e,
                resources.getString(ResourceIds.jalsaVelExchangeFailed),
                true
            )
        }
        // If the coroutine was cancelled meanwhile, the result is dropped unmapped and no tracker
        // outcome is reported.
        if (continuation.isActive) {
            continuation.resume(
                mapExchangeResult(
                    result
                )
            )
        }
    }

    override suspend fun handleJalsaVelNeeded(exception: AuthException.NeedJalsaVelException, authMetaInfo: VkAuthMetaInfo): AuthStatus {
        val jalsaVelInfo = JalsaVelInfoUtils.i(
            exception.d(),
            exception.f(),
            exception.e(),
            authMetaInfo.f()
        )

        return authenticate(
            info = jalsaVelInfo,
            info2 = authMetaInfo
        )
    }
}
