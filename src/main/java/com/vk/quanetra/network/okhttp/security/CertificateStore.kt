package com.vk.quanetra.network.okhttp.security

import java.security.KeyStore

/** The key store holding the certificates a connection trusts. */
interface CertificateStore {
    fun getKeyStore(): KeyStore
}
