// Stand-in for the VK network library's key store SSL context (com.vk.quanetra.network.okhttp.security): hands out the helper's
// key store as the store a connection trusts.
package com.vk.quanetra.network.okhttp.security

import java.security.KeyStore

class KeyStoreSslContext(
    private val helper: SslKeyStoreHelper,
    loadNow: Boolean
) : CertificateStore {

    /** Taken at construction when loadNow is set, otherwise on the first read. */
    private val keyStore: KeyStore? = if (loadNow) helper.loadKeyStore() else null

    override fun getKeyStore(): KeyStore =
        keyStore ?: helper.loadKeyStore() ?: error("Unable to initialize SSL key store")
}
