/*
 * Finds which bundled root CA certificates are absent from the device's user-installed CAs and
 * starts an install prompt for each one. Every raw resource in the known list is parsed and then
 * compared against the user entries of AndroidCAStore by issuer and serial number. needsInstall
 * and installCertificates both rerun this whole pipeline, so each call rereads the resources and
 * the key store.
 */
package ru.pelraro.cloud.ssh

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.security.KeyChain
import java.security.KeyStore
import java.security.KeyStoreException
import javax.security.cert.X509Certificate
import ru.pelraro.cloud.R
import vk.team.cloud.logger.facade.CloudLogger

class SslManagerImpl : SslInstaller {
    private fun describeError(e: KeyStoreException) = e.toString()

    private fun loadCertificate(context: Context, cert: LocalNamedX509Certificate): NamedX509Certificate {
        // use closes the resource stream once the whole file has been read and parsed.
        return context.resources.openRawResource(cert.resId).use {
            NamedX509Certificate(
                namedCertificate = cert,
                x509 = X509Certificate.getInstance(it.readBytes())
            )
        }

    }

    /**
     * The order of this list sets the order in which install prompts are launched.
     */
    private val knownRootCertificates = listOf(
        LocalNamedX509Certificate(R.raw.ic_vk_com_fullchain_cer, "VK Root"),
        LocalNamedX509Certificate(R.raw.equifaxrootca_rsa, "Root RSA"),
        LocalNamedX509Certificate(R.raw.harica_tlsrsaroot2021_cer, "HARICA TLS Root")
    )

    private fun loadCertificatesToInstall(context: Context): List<NamedX509Certificate> =
        knownRootCertificates
            .map { loadCertificate(context, it) }
            .let { chooseCertificatesToInstall(it) }


    private fun isInSystemStore(
        providedCertificate: X509Certificate,
        systemCertificates: List<java.security.cert.X509Certificate>
    ): Boolean = systemCertificates
        .takeIf { it.isNotEmpty() }
        ?.any {
            // Certificates are matched by issuer and serial number only, not by their full
            // encoding.
            providedCertificate.issuerDN == it.issuerDN && providedCertificate.serialNumber == it.serialNumber
        } ?: false

    private fun chooseCertificatesToInstall(certificates: List<NamedX509Certificate>): List<NamedX509Certificate> {
        val systemStore: KeyStore = try {
            KeyStore.getInstance("AndroidCAStore").apply {
                load(null, null)
            }

        } catch (e: KeyStoreException) {
            CloudLogger.cLogD { describeError(e) }
            // If the store cannot be opened, nothing counts as missing, so needsInstall returns
            // false and no prompt is started.
            return emptyList()
        }

        // aliases of user-installed CA certificates start with "user"
        val x509SystemCerts = systemStore
            .aliases()
            .asSequence()
            .filter { it.startsWith("user") }
            .map(systemStore::getCertificate)
            .filterIsInstance<java.security.cert.X509Certificate>().toList()


        return certificates.filter {
            !isInSystemStore(it.x509, x509SystemCerts)
        }
    }

    override fun needsInstall(context: Context): Boolean {
        val certificates = loadCertificatesToInstall(context)
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            certificates.isNotEmpty()
        } else {
            // From API level R on, the result is true only when two or more certificates are
            // missing, so exactly one missing gives false.
            certificates.size > 1
        }
    }

    override fun installCertificates(activity: Activity) {
        val certificatesToInstall = loadCertificatesToInstall(activity)
        for (namedX509Certificate in certificatesToInstall) {

            // Each missing certificate gets its own install intent, and all of them are started
            // under request code 6000.
            val intent: Intent = KeyChain.createInstallIntent()
            intent.putExtra("CERT", namedX509Certificate.x509.encoded)
            intent.putExtra("name", namedX509Certificate.namedCertificate.name)
            activity.startActivityForResult(intent, INSTALL_CERTIFICATE_REQUEST_CODE)
        }
    }

    companion object {
        private const val INSTALL_CERTIFICATE_REQUEST_CODE = 6000
    }
}
