/*
 * Implements the auth data source over SwaAuthService: each URL method sends a fixed, configured
 * or caller-supplied target to the service and turns the AuthUrlResponse into a Result<String>.
 * Service failures pass through unchanged, while a ReasonBody reply becomes an
 * IllegalStateException carrying the status and reason. Credentials after a password change come
 * straight from the service without that conversion.
 */
package ru.pelraro.cloud.data.sources.swa_auth

import ru.pelraro.cloud.authorization.model.AuthUrlResponse
import ru.pelraro.cloud.data.api.retrofit.SwaAuthService
import ru.pelraro.cloud.models.swa.SwaEmergencyLink
import ru.pelraro.cloud.settings.BaseUrls

class SwaAuthRemoteDataSource(
    private val api: SwaAuthService
) : ISwaAuthDataSource {

    /**
     * The when has no else branch, so it compiles only while AuthUrl and ReasonBody cover every
     * Body kind.
     */
    private fun toAuthUrlResult(authUrlResponse: AuthUrlResponse): Result<String> {
        return when (val body = authUrlResponse.body) {
            is AuthUrlResponse.Body.AuthUrl -> Result.success(body.url)
            is AuthUrlResponse.Body.ReasonBody -> Result.failure(
                IllegalStateException(
                    "Auth request error. Status: ${authUrlResponse.status}, reason: ${body.reason}"
                )
            )
        }
    }

    /**
     * A service-level failure keeps its original exception; a success goes through toAuthUrlResult
     * and can still end as a failure.
     */
    private fun Result<AuthUrlResponse>.unwrapAuthResult(): Result<String> =
        fold(
            onSuccess = ::toAuthUrlResult,
            onFailure = { Result.failure(it) }
        )

    override suspend fun getLicenseUrl(): Result<String> {
        // Unlike the other URL methods, this one passes no target URL to the service.
        return api.getAuthUrl().unwrapAuthResult()
    }

    override suspend fun getAddMobilePhoneUrl(): Result<String> {
        return api.getAuthUrlByTargetUrl(
            "https://account.vendor.example/security/recovery/add-phone" +
                "?mp=android&skip_success=1&back_url=https://mobile_added.vendor.example"
        ).unwrapAuthResult()
    }

    override suspend fun getFileViewerUrl(url: String): Result<String> {
        return api.getAuthUrlByTargetUrl(url).unwrapAuthResult()
    }

    override suspend fun getChangePasswordUrl(): Result<String> {
        return api.getAuthUrlByTargetUrl(
            "https://account.vendor.example/security/password/change?mobile=1&oauth2_tokens_requested=1&old=0"
        ).unwrapAuthResult()
    }

    override suspend fun getWebviewAuthorizedUrl(targetUrl: String): Result<String> {
        return api.getAuthUrlByTargetUrl(targetUrl).unwrapAuthResult()
    }

    override suspend fun getPasswordChangedCredentials(url: String, isGdpr: Boolean): Result<SwaEmergencyLink.Credentials> {
        // The service already yields Result<Credentials>, so its result is returned as is.
        return api.getCredentialsByChangePasswordLink(url, isGdpr)
    }

    override suspend fun getBillingWebviewUrl(): Result<String> {
        // Read from BaseUrls on every call, so the target follows whatever BaseUrls returns at
        // that moment.
        val webViewUrl = BaseUrls.getBillingWebViewUrl()
        return api.getAuthUrlByTargetUrl(webViewUrl).unwrapAuthResult()
    }
}
