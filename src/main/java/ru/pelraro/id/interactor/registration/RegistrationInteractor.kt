/*
 * Exchanges a registration callback URI for an AuthSuccess by resending its query parameters,
 * minus page and plus fixed mobile flags, to the registration service at the same URL stripped of
 * its query. When base quota is enabled in config, it then requests a quota update for the Login
 * value.
 */
package ru.pelraro.id.interactor.registration

import android.net.Uri
import ru.pelraro.id.core.MailId
import ru.pelraro.id.core.RegistrationBaseQuotaConfig
import ru.pelraro.id.data.api.RegistrationService
import ru.pelraro.id.models.authresult.AuthSuccess
import ru.pelraro.id.models.authresult.MailIdAuthType
import ru.pelraro.id.models.oauth.OAuthSuccessResponse

internal class RegistrationInteractor(private val service: RegistrationService) {

    /**
     * Does nothing when email is null; otherwise passes the config's quota, URL and retry count
     * along with the token.
     */
    private fun submitLogin(
        email: String?,
        quotaConfig: RegistrationBaseQuotaConfig,
        token: String
    ) {
        email?.let {
            service.updateQuota(
                email = it,
                token = token,
                quota = quotaConfig.baseQuota,
                quotaUpdateUrl = quotaConfig.url,
                retryCount = quotaConfig.requestRetryCount
            )
        }
    }

    suspend fun registrationToAuth(uri: Uri): AuthSuccess {
        val queryParamsMap = mutableMapOf<String, String>()
        uri.queryParameterNames.forEach {
            if(it.equals("page", true)) { // strip page param
                return@forEach
            }
            // Repeated names keep only their first value, since getQueryParameter returns the
            // first one.
            queryParamsMap[it] = uri.getQueryParameter(it)!!
        }

        // These are set after copying, so they override any same-named parameter that came from
        // the URI.
        queryParamsMap["simple"] = "1"
        queryParamsMap["oauth2"] = "1"
        queryParamsMap["mp"] = "android"
        queryParamsMap["client"] = "mobile"
        queryParamsMap["mmp"] = MailId.config.mmp

        val url = uri.buildUpon().clearQuery().build()
        return service.registrationToAuth(url, queryParamsMap).also {
            val baseQuotaConfig = MailId.config.registrationBaseQuotaConfig
            if(baseQuotaConfig.isSetBaseQuotaEnabled) {
                // Login is matched case-sensitively, unlike page; the quota call runs before
                // AuthSuccess is built.
                submitLogin(queryParamsMap["Login"], baseQuotaConfig, it.accessToken)
            }
        }.run {
            AuthSuccess(
                expiresIn = expiresIn,
                refreshToken = refreshToken,
                accessToken = accessToken,
                authType = MailIdAuthType.MAIL,
                tsaToken = tsaToken
            )
        }
    }
}
