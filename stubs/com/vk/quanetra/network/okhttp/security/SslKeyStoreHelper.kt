// Stand-in for the VK network library's SSL key store helper (com.vk.quanetra.network.okhttp.security): an in-memory key store
// filled once with the device's trusted CA certificates; callers add their own entries to the same store.
package com.vk.quanetra.network.okhttp.security

import android.content.Context
import java.security.KeyStore

class SslKeyStoreHelper(context: Context, val useDefaultHost: Boolean) {

    private var keyStore: KeyStore? = null

    /** The helper's key store (the same instance on every call), or null when it cannot be built. */
    @Synchronized
    fun loadKeyStore(): KeyStore? {
        keyStore?.let { return it }
        return runCatching {
            val store = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null, null) }
            runCatching {
                val system = KeyStore.getInstance("AndroidCAStore").apply { load(null, null) }
                for (alias in system.aliases()) {
                    system.getCertificate(alias)?.let { store.setCertificateEntry(alias, it) }
                }
            }
            store
        }.getOrNull()?.also { keyStore = it }
    }
}
