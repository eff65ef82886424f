package ru.pelraro.cloud.net.base

import okhttp3.OkHttpClient

/**
 * Shared OkHttp clients for services that are built without dependency injection.
 */
object HttpClients {

    /** A client with OkHttp's default settings, created on first use. */
    val DEFAULT: OkHttpClient by lazy { OkHttpClient() }
}
