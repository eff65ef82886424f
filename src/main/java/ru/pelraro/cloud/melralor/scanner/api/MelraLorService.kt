/*
 * Activates extra quota through the API, turns HTTP results into typed errors, and checks billing
 * info for a subscription from the melralor source. activate sends the request, logs the body,
 * then maps the status code; a 400 goes to parseError, which reads the JSON error body and picks
 * an exception by its text.
 */
package ru.pelraro.cloud.melralor.scanner.api

import billing.BillingDependencies
import io.reactivex.Completable
import io.reactivex.Single
import json.GsonProvider
import kotlinx.coroutines.rx2.rxSingle
import retrofit2.HttpException
import retrofit2.Response
import ru.pelraro.cloud.billing.repository.info.BillingInfoRepository
import vk.team.cloud.logger.facade.CloudLogger

class MelraLorService(
    private val billingInfoRepository: BillingInfoRepository = BillingDependencies.instance.provideBillingInfoRepository(),
    private val api: MelraLorApi = MelraLorApi.getApi()
) {

    companion object {
        private const val TAG = "MelraLorService"
    }

    class AlreadyActivatedException : Exception()

    class CantBeActivatedException : Exception()

    class NoSuchBonusException : Exception()

    /**
     * The error body is read once; with no body it falls back to an HttpException holding the
     * response.
     */
    private fun parseError(response: Response<MelraLorApi.MelraLorResponse>): Completable {
        response.errorBody()?.string()?.let { errorString ->
            val error = GsonProvider.fromJson(
                errorString,
                MelraLorApi.MelraLorError::class.java
            )?.error

            return when (error) {
                MelraLorApi.Errors.ACIVATED.getText() -> Completable.error(
                    AlreadyActivatedException()
                )
                MelraLorApi.Errors.INVALID.getText() -> Completable.error(
                    CantBeActivatedException()
                )
                // Both activated and exists map to AlreadyActivatedException.
                MelraLorApi.Errors.EXISTS.getText() -> Completable.error(
                    AlreadyActivatedException()
                )
                else -> Completable.error(RuntimeException())
            }
        }
        return Completable.error(HttpException(response))
    }

    fun activate(quota: Int): Completable {
        CloudLogger.logDebug(TAG) { "Try to request quota: $quota" }
        return api.giveQuota(quota).flatMapCompletable {
            // Logging is best effort; a failure while building the log text is ignored, so it
            // cannot stop the status mapping.
            try {
                val body = it.body().toString()
                CloudLogger.logDebug(TAG) { "quota response body: $body" }
            } catch (e: Exception) { // NOSONAR
                // nop
            }
            // Only 200 completes; other success codes such as 201 fall to the else branch as an
            // HttpException.
            return@flatMapCompletable when (it.code()) {
                200 -> Completable.complete()
                400 -> parseError(it)
                404 -> Completable.error(NoSuchBonusException())
                else -> Completable.error(HttpException(it))
            }
        }
    }

    fun hasMelraLor(): Single<Boolean> {
        // getOrThrow turns a failed billing lookup into an error of the Single.
        return rxSingle { billingInfoRepository.getBillingInfo().getOrThrow() }
            .map {
                // True when at least one subscription has the "melralor" source; no subscriptions
                // gives false.
                return@map it.subscriptions.any { subscription -> subscription.source == "melralor" }
            }
    }
}
