/*
 * Describes an HTTP request as plain data: a method string, an optional URL, headers, and an
 * optional multipart or JSON body.
 */
package ru.pelraro.synolio.services.network.request

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection

@SynolioApi(
    direction = TransferDirection.FROM_JS,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false,
    apiFunctions = []
)
public sealed interface NetworkRequest {
    val method: String // HttpMethod.string
    val url: String?
    val headers: Array<Header>
    val multipartBody: MultiPartFormDataContent?
    val jsonBody: String?

}

/**
 * Entry point of the request DSL. It runs the block on a fresh NetworkRequestBuilder, then builds
 * from whatever the block set.
 */
fun buildNetworkRequest(block: NetworkRequestBuilder.() -> Unit): NetworkRequest =
    NetworkRequestBuilder().run {
        block()
        build()
    }
