/*
 * Produces a stream of VerifyResult values from repeated MAX session status requests to the
 * superapp ecosystem API, sent with the session id, the app id and the hash. Each interval value
 * goes through a0 to pollStatus, which requests the status and maps its numeric code to a result.
 * Request errors are logged and converted to Unknown for network errors or Refused otherwise, so
 * they come out as values instead of ending the stream with an error. takeUntil emits the first
 * Verified, TimedOut or Refused result and then completes; Waiting and Unknown keep polling.
 */
package com.vk.auth.verification.maxmessenger

import com.vk.api.generated.ecosystem.dto.EcosystemGetMaxSessionStatusResponseDto
import com.vk.auth.utils.ErrorMessageMapper
import com.vk.superapp.api.core.CoreDispatchers
import com.vk.superapp.bridges.SuperappBridges
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single as r_2
import io.reactivex.rxjava3.core.v_2
import java.util.concurrent.TimeUnit
import app.util.AuthLogger
import auth.verify.VerifyResult

/**
 * Polls the MAX session status until a terminal [VerifyResult] arrives.
 *
 * Nothing is requested until the [Observable] returned by [observeStatus] is subscribed to.
 */
internal class MaxSessionStatusPoller {

    companion object {
        private const val POLLING_INTERVAL_MS = 3_000L

        /**
         * For example, status 1 yields Verified carrying response.token, and any code outside 0 to
         * 3 is treated as Refused.
         */
        private fun mapSessionStatus(response: EcosystemGetMaxSessionStatusResponseDto): VerifyResult =
            when (response.status) {
                0 -> VerifyResult.Waiting
                1 -> VerifyResult.Verified(response.token)
                2 -> VerifyResult.TimedOut
                3 -> VerifyResult.Refused
                else -> VerifyResult.Refused
            }

        /**
         * Unknown is not terminal, so a network failure lets polling continue, while any other
         * error yields Refused and ends the stream.
         */
        private fun mapError(error: Throwable): VerifyResult {
            AuthLogger.logError(error)
            return when {
                ErrorMessageMapper.isNetworkError(error) -> VerifyResult.Unknown
                else -> VerifyResult.Refused
            }
        }

        private fun requestStatus(sid: String, maxMessengerHash: String): r_2<VerifyResult> =
            SuperappBridges.superappApi.ecosystem()
                .getMaxSessionStatus(
                    sid,
                    CoreDispatchers.getAppId(),
                    maxMessengerHash
                )
                .map(::mapSessionStatus)

        /**
         * The tick value is ignored; every call builds a new request.
         */
        private fun pollStatus(sid: String, maxMessengerHash: String, unused: Long): v_2<VerifyResult> =
            requestStatus(sid, maxMessengerHash).onErrorReturn(::mapError)

        private fun isTerminal(result: VerifyResult): Boolean =
            result is VerifyResult.Verified ||
                result is VerifyResult.TimedOut ||
                result is VerifyResult.Refused
    }

    /**
     * With skipInitialDelay true the ticks fire at 0, 3000, 6000 ms and onward; with false the
     * first tick fires at 3000 ms.
     */
    fun observeStatus(
        skipInitialDelay: Boolean,
        maxMessengerHash: String,
        sid: String
    ): Observable<VerifyResult> =
        Observable.interval(
            if (skipInitialDelay) 0L else POLLING_INTERVAL_MS,
            POLLING_INTERVAL_MS,
            TimeUnit.MILLISECONDS
        )
            .a0 { pollStatus(sid, maxMessengerHash, it) }
            .takeUntil(::isTerminal)
}
