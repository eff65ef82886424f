/*
 * Checked exception for failed decryption, wrapping a cause or reporting a missing private key.
 */
package ru.pelraro.libverify.storage;

public class DecryptionError extends Exception {

    public DecryptionError(Exception ex) {
        super(ex);
    }

    public DecryptionError() {
        super("No private key found");
    }

}
