/*
 * Builds the client's SSLSocketFactory. It reads the bundled CA bundle and pin list as raw
 * resources and makes a fallback trust manager and a CertificatePinner from them. It then installs
 * a PinningTrustManager over those and the platform trust manager. Read or parse failures surface
 * as GeneralSecurityException.
 */
package ru.pelraro.libverify.pinning

import PC.RawResources
import ru.pelraro.libverify.component.ClientConfig

import android.content.Context
import android.os.Build

import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object SslContextFactory {
    @Throws(GeneralSecurityException::class)
    fun createSocketFactory(
        context: Context,
        config: ClientConfig
    ): SSLSocketFactory {
        // API 29 (Q) and above request "TLSv1.3", and older devices request "TLSv1.2".
        val sslContext = SSLContext.getInstance(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) "TLSv1.3" else "TLSv1.2"
        )
        // A null store makes the factory use the platform's default trusted CAs.
        val systemTrustManager = createTrustManager(null)
        val additionalCaBundle = context.readRaw(
            RawResources.additionalCaBundle,
            "Failed to read additional CA bundle"
        )
        val caBundle = String(additionalCaBundle, StandardCharsets.US_ASCII)
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
        try {
            // Loading with a null stream and password creates an empty store, which is filled
            // below.
            keyStore.load(null, null)
        } catch (e: IOException) {
            throw GeneralSecurityException("Failed to initialize trust store", e)
        }
        // A bundle without a PEM marker is skipped, which leaves the fallback store without
        // entries.
        if (caBundle.contains("-----BEGIN CERTIFICATE-----")) {
            try {
                // Every certificate in the bundle is added under the aliases additional_ca_0,
                // additional_ca_1 and so on.
                CertificateFactory.getInstance("X.509")
                    .generateCertificates(additionalCaBundle.inputStream())
                    .forEachIndexed { index, certificate ->
                        keyStore.setCertificateEntry("additional_ca_$index", certificate)
                    }
            } catch (e: CertificateException) {
                throw GeneralSecurityException("Invalid additional CA bundle", e)
            }
        }

        val fallbackTrustManager = createTrustManager(keyStore)
        // Lines are trimmed before filtering, so whitespace-only lines drop out, and duplicates
        // collapse in the set.
        val pins = String(
            context.readRaw(
                RawResources.sslPins,
                "Failed to read bundled SSL pins"
            ),
            StandardCharsets.US_ASCII
        )
            .lineSequence()
            .map(String::trim)
            .filter(NonCommentLineFilter)
            .map(PinPrefixStripper)
            .toSet()
        val pinner = CertificatePinner(config, pins)
        // Null key managers and a null random source leave those choices to the provider defaults.
        sslContext.init(
            null,
            arrayOf(
                PinningTrustManager(
                    systemTrustManager,
                    fallbackTrustManager,
                    pinner
                )
            ),
            null
        )
        return sslContext.socketFactory
    }

    @Throws(GeneralSecurityException::class)
    private fun Context.readRaw(id: Int, message: String): ByteArray {
        return try {
            // use closes the stream even when reading fails; only IOException is wrapped.
            resources.openRawResource(id).use(InputStream::readBytes)
        } catch (e: IOException) {
            throw GeneralSecurityException(message, e)
        }
    }

    @Throws(GeneralSecurityException::class)
    private fun createTrustManager(store: KeyStore?): X509TrustManager {
        // The first X509TrustManager that the default-algorithm factory returns is used, and
        // finding none is an error.
        return TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .also { it.init(store) }
            .trustManagers
            .filterIsInstance<X509TrustManager>()
            .firstOrNull() ?: throw GeneralSecurityException("X509TrustManager not found")
    }
}
