package network2

/**
 * Certificate validator interface
 * Used for validating SSL/TLS certificates
 */
fun interface CertificateValidator {
    /**
     * Validates SSL certificate
     * @param sslCertificate The SSL certificate to validate
     * @return true if certificate is valid, false otherwise
     */
    fun validateCertificate(sslCertificate: Any): Boolean
}
