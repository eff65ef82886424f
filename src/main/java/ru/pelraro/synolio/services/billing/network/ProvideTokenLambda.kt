/*
 * Suspend function object that returns the service tokenProvider's token on every call.
 */
package ru.pelraro.synolio.services.billing.network

internal class ProvideTokenLambda(private val service: BillingNetworkServiceImpl): suspend () -> String {
    override suspend operator fun invoke(): String {
        return service.tokenProvider.provideToken()
    }
}
