/*
 * Declares the suspend network calls of the billing layer: billing data, short user info, the
 * freemium request and the time zone sync. Each call lists its failures with @Throws so that
 * non-Kotlin callers are told about them.
 */
package ru.pelraro.synolio.services.billing.network

import ru.pelraro.synolio.services.billing.models.billingData.BillingData
import ru.pelraro.synolio.services.billing.models.billingFreemium.BillingFreemiumRequest
import ru.pelraro.synolio.services.billing.models.billingFreemium.BillingFreemiumResponse
import ru.pelraro.synolio.services.billing.models.userShort.UserShort
import ru.pelraro.synolio.services.billing.network.plugins.AuthTokenException

interface BillingNetworkService {

    /**
     * needSubscriptions is a caller choice passed to the implementation.
     */
    @Throws(NetworkException::class, SerializationException::class, AuthTokenException::class)
    suspend fun requestBillingData(needSubscriptions: Boolean): BillingData
    @Throws(NetworkException::class, SerializationException::class, AuthTokenException::class)
    suspend fun requestUserShort(): UserShort
    @Throws(NetworkException::class, SerializationException::class, AuthTokenException::class)
    suspend fun requestBillingFreemium(
        billingFreemiumRequest: BillingFreemiumRequest
    ): BillingFreemiumResponse

    /**
     * Returns nothing on success; a failure surfaces as one of the listed exceptions.
     */
    @Throws(NetworkException::class, SerializationException::class, AuthTokenException::class)
    suspend fun syncTimeZone(timezoneId: Int)
}
