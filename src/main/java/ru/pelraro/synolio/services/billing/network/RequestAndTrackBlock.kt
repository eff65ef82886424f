package ru.pelraro.synolio.services.billing.network

import io.ktor.client.request.HttpRequestBuilder

// Default request customization: leaves the request unchanged
internal object RequestAndTrackBlock: (HttpRequestBuilder) -> Unit {
    /**
     * Stateless, so the one shared object serves every request.
     */
    override fun invoke(request: HttpRequestBuilder) {
    }
}
