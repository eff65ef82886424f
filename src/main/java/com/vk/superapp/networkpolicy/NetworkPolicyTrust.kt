/*
 * Builds an SSL context for network policy trust, adding the policy's trust anchors to the key
 * store that the helper loads; buildSslContext throws IllegalStateException when no key store can
 * be loaded.
 */
package com.vk.superapp.networkpolicy

import android.content.Context
import com.vk.quanetra.network.okhttp.security.KeyStoreSslContext
import com.vk.quanetra.network.okhttp.security.SslKeyStoreHelper
import java.security.cert.X509Certificate

internal class NetworkPolicyTrust(
    context: Context,
    useDefaultHost: Boolean,
    private val trustAnchors: List<X509Certificate>
) {
    private val sslKeyStoreHelper = SslKeyStoreHelper(context, useDefaultHost)

    fun buildSslContext(): KeyStoreSslContext {
        val keyStore = sslKeyStoreHelper.loadKeyStore() ?: error("Unable to initialize SSL key store for network policy")
        // Aliases follow list position, so three anchors become network_policy_certificate_0, _1
        // and _2, and an existing entry with the same alias is replaced.
        trustAnchors.forEachIndexed { index, certificate ->
            keyStore.setCertificateEntry("network_policy_certificate_$index", certificate)
        }
        return KeyStoreSslContext(sslKeyStoreHelper, true)
    }
}
