/*
 * Holds a bundled certificate's resource entry together with its parsed X.509 form.
 */
package ru.pelraro.cloud.ssh

import javax.security.cert.X509Certificate

internal data class NamedX509Certificate(
    val namedCertificate: LocalNamedX509Certificate,
    val x509: X509Certificate
)
