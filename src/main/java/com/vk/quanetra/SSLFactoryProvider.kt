package com.vk.quanetra

import java.security.cert.X509Certificate
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/** A trust manager that also hands out the TLS socket factory whose handshakes it validates. */
interface SSLFactoryProvider : X509TrustManager {

    fun getSslSocketFactory(): SSLSocketFactory

    /** Host-aware server check; returns the verified chain. */
    fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String, host: String?): List<X509Certificate>
}
