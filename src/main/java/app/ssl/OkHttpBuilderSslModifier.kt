package app.ssl

import okhttp3.OkHttpClient

/** Applies the app's SSL settings to an HTTP client being built. */
fun interface OkHttpBuilderSslModifier {
    fun modify(builder: OkHttpClient.Builder): OkHttpClient.Builder
}
