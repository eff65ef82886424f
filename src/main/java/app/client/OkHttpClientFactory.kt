/*
 * Builds an OkHttpClient whose TLS setup depends on the config's disableSsl flag: when it is true
 * the builder trusts all certificates, otherwise the configurer's default modification is applied.
 */
package app.client

import app.network.request.WebClientConfig
import okhttp3.OkHttpClient

public class OkHttpClientFactory internal constructor(
    private val okHttpClientModifier: OkHttpClientSslConfigurer
) {
    public fun createOkHttpClient(config: WebClientConfig): OkHttpClient {
        return OkHttpClient.Builder()
            .also { builder ->
                if (config.disableSsl()) {
                    okHttpClientModifier.trustAllCertificates(builder)
                } else {
                    okHttpClientModifier.applyDefaults(builder)
                }
            }
            .build()
    }
}
