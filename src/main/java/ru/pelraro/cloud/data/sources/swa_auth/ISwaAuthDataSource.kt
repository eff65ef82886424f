/*
 * Declares suspend operations that get authorized web URLs for account pages, files and billing,
 * and credentials after a password change, each reporting success or failure through Result.
 */
package ru.pelraro.cloud.data.sources.swa_auth

import ru.pelraro.cloud.models.swa.SwaEmergencyLink

interface ISwaAuthDataSource {
    suspend fun getLicenseUrl(): Result<String>
    suspend fun getAddMobilePhoneUrl(): Result<String>
    suspend fun getFileViewerUrl(url: String): Result<String>
    suspend fun getChangePasswordUrl(): Result<String>
    suspend fun getWebviewAuthorizedUrl(targetUrl: String): Result<String>
    suspend fun getPasswordChangedCredentials(url: String, isGdpr: Boolean): Result<SwaEmergencyLink.Credentials>
    suspend fun getBillingWebviewUrl(): Result<String>
}
