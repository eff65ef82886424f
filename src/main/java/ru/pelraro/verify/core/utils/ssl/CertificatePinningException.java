package ru.pelraro.verify.core.utils.ssl;

import java.security.cert.CertificateException;

/** The server's certificate chain matched none of the pinned keys. */
public class CertificatePinningException extends CertificateException {
    public CertificatePinningException() {
        super("Certificate pinning failure");
    }
}
