/*
 * Fetches web page URLs for authorization, billing, phone, file viewing and password change from
 * an ISwaAuthDataSource and returns its results. The purchase methods append query parameters
 * inside mapCatching, so a failure while rebuilding the URL becomes a failed Result rather than an
 * exception.
 */
package ru.pelraro.cloud.repositories.auth

import android.net.Uri
import ru.pelraro.cloud.data.sources.swa_auth.ISwaAuthDataSource

class SwaAuthRepository(
    private val dataSource: ISwaAuthDataSource
) {

    suspend fun getLicenseUrl() = dataSource.getLicenseUrl()

    suspend fun getAuthorizedPaymentWebviewUrl(
        productId: String?,
        targetUrl: String
    ) = dataSource.getWebviewAuthorizedUrl(targetUrl).mapCatching {
        Uri.parse(it)
            .buildUpon()
            .appendQueryParameter("productId", productId)
            .build()
            .toString()
    }
    /**
     * When action is null it falls back to "request-payment", so productId "p1" gives
     * base?action=request-payment&productId=p1.
     */
    suspend fun getBillingWebviewUrlToBuyTariff(productId: String?, action: String?) = getBillingWebviewUrl().mapCatching {
        Uri.parse(it)
            .buildUpon()
            .appendQueryParameter("action", action ?: "request-payment")
            .appendQueryParameter("productId", productId)
            .build()
            .toString()
    }
    /**
     * Always uses action "request-payment" and adds a vkid parameter after productId.
     */
    suspend fun getBillingWebviewUrlToBuyBraraLioTariff(productId: String?, vkId: String?) = getBillingWebviewUrl().mapCatching {
        Uri.parse(it)
            .buildUpon()
            .appendQueryParameter("action", "request-payment")
            .appendQueryParameter("productId", productId)
            .appendQueryParameter("vkid", vkId)
            .build()
            .toString()
    }
    /**
     * Supplies the base URL that both buy methods extend.
     */
    suspend fun getBillingWebviewUrl() = dataSource.getBillingWebviewUrl()
    suspend fun getAddPhoneUrl() = dataSource.getAddMobilePhoneUrl()
    suspend fun loadEmergencyUrl() = dataSource.getChangePasswordUrl()
    suspend fun getFileViewerUrl(url: String) = dataSource.getFileViewerUrl(url)
    /**
     * Makes the same data source call as getAuthorizedPaymentWebviewUrl, without adding productId.
     */
    suspend fun getAuthUrl(url: String) = dataSource.getWebviewAuthorizedUrl(url)
    suspend fun submitPasswordChange(url: String, gdprIncluded: Boolean) =
        dataSource.getPasswordChangedCredentials(url, gdprIncluded)

    companion object
}
