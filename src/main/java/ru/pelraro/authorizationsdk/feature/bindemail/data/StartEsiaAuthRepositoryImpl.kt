/*
 * Wraps two remote calls into result values: starting an ESIA sign-in, and exchanging its state
 * and code for an account result. Each call sends the injected CSRF token as the xMobileApp header
 * and passes the response through its own mapper. Each logs the result class name. Any throwable
 * other than coroutine cancellation becomes a failure value instead of propagating.
 */
package ru.pelraro.authorizationsdk.feature.bindemail.data

import oauth4.AuthApi
import oauth4.SocialApi
import authmapper.ConfigStore
import ru.pelraro.omicron.SettingsStore
import auth.outcome.AuthResult2
import auth.outcome.ErrorResult
import esiarepository.AuthRepository2
import java.util.concurrent.CancellationException
import util2.simpleClassName
import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult
import ru.pelraro.util.log.InternalLogger

internal class StartEsiaAuthRepositoryImpl(
    private val startEsiaAuthApi: SocialApi,
    private val esiaExchangeApi: AuthApi,
    private val startEsiaAuthResponseMapper: SettingsStore,
    private val exchangeEsiaAccountMapper: ConfigStore,
    private val csrfToken: String,
    logger: InternalLogger
) : AuthRepository2 {

    private val logger = logger.createLogger(TAG)

    override suspend fun startEsiaAuth(): AuthResult2 {
        return try {
            val result = startEsiaAuthResponseMapper.map(
                startEsiaAuthApi.requestEsiaToken(
                    xMobileApp = csrfToken,
                    mobile = 1,
                ),
            )
            // Only the class name is logged, not the result's contents.
            logger.d("startEsiaAuth: result=${result.simpleClassName()}")
            result
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logger.e("startEsiaAuth: error: ${e.simpleClassName()}")
            ErrorResult(e)
        }
    }

    /**
     * Null state or code are forwarded to the API unchanged; the mapper receives only the
     * response's responseData.
     */
    override suspend fun exchangeEsiaAccount(state: String?, code: String?): ExchangeVkidResult {
        return try {
            val exchangeEsiaAccountResponse = esiaExchangeApi.exchangeEsiaCode(
                xMobileApp = csrfToken,
                state = state,
                code = code,
            )
            val result = exchangeEsiaAccountMapper.map(exchangeEsiaAccountResponse.responseData)
            logger.d("exchangeEsiaAccount: result=${result.simpleClassName()}")
            result
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logger.e("exchangeEsiaAccount: error: ${e.simpleClassName()}")
            ExchangeVkidResult.Failure(e)
        }
    }

    private companion object {

        const val TAG = "StartEsiaAuthRepositoryImpl"
    }
}
