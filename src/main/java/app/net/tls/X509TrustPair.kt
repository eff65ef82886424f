/*
 * Pairs a trust manager with its Android trust extensions wrapper.
 */
package app.net.tls

import android.net.http.X509TrustManagerExtensions
import javax.net.ssl.X509TrustManager

data class X509TrustPair(
    val trustManager: X509TrustManager,
    val trustExtensions: X509TrustManagerExtensions
)
