package ru.pelraro.synolio.services.network.request

/**
 * The block runs on a fresh builder before build(), so every setting it makes is in place when the
 * request is built.
 */
fun buildNetworkRequest(block: NetworkRequestBuilder.() -> Unit): NetworkRequest =
    NetworkRequestBuilder().run {
        block()
        build()
    }
