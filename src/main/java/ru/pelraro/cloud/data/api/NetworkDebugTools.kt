package ru.pelraro.cloud.data.api

import okhttp3.OkHttpClient

/**
 * Debug tools of the HTTP clients; this build installs none.
 */
object NetworkDebugTools {

    fun install(builder: OkHttpClient.Builder) = Unit
}
