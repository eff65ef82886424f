/*
 * Turns the VKID exchange result saved earlier in AutoLoginStorage into a mail auth result for one
 * email. finish loads the stored value and reports missing data or a stored failure as Error. A
 * stored success goes to buildAuthResult, which picks the account by login and pulls the token
 * query parameter from its authUrl. A result must be saved before finish is called, and nothing
 * here clears it.
 */
package ru.pelraro.authorizationsdk.feature.vkid.domain.usecase

import android.net.Uri
import vkmailauthstore.VkMailAuthStore as AutoLoginStorage
import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult
import ru.pelraro.authorizationsdk.feature.vkid.domain.model.vkmailauth.VKMailAuthExchangeResult
import ru.pelraro.util.log.InternalLogger

class FinishVKAuthUseCase(
    baseLogger: InternalLogger,
    private val repository: AutoLoginStorage
) {

    private val logger = baseLogger.createLogger("FinishVKAuthUseCase")

    fun finish(email: String): VKMailAuthExchangeResult {
        val storedExchangeResult = repository.loadResult()
        if (storedExchangeResult == null) {
            logger.d("VKAuth finish with no data!")
            return VKMailAuthExchangeResult.Error(
                IllegalStateException("VKAuth finish with no data!")
            )
        }
        return when(storedExchangeResult) {
            is ExchangeVkidResult.Failure -> VKMailAuthExchangeResult.Error(storedExchangeResult.throwable)
            is ExchangeVkidResult.Success -> buildAuthResult(storedExchangeResult, email)
        }
    }

    private fun buildAuthResult(
        data: ExchangeVkidResult.Success,
        email: String
    ): VKMailAuthExchangeResult {
        val authUrl = data.accounts.firstOrNull { account ->
            return@firstOrNull account.login == email
        }?.authUrl
        if (authUrl.isNullOrBlank()) {
            logger.e("Auth Error. No authUrl")
            return VKMailAuthExchangeResult.NoAuthUrlError
        }
        val uri = Uri.parse(authUrl)
        // getQueryParameter returns null when the parameter is absent, so a URL without a token
        // ends in NoAgTokenError.
        val token = uri.getQueryParameter(TOKEN_QUERY_PARAM)
        if (token.isNullOrBlank()) {
            logger.e("Auth Error. No agToken")
            return VKMailAuthExchangeResult.NoAgTokenError
        }
        return VKMailAuthExchangeResult.Success(email, token)
    }

    private companion object {
        const val TOKEN_QUERY_PARAM = "token"
    }

}
