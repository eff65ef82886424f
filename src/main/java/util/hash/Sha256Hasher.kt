/*
 * Computes SHA-256 digests with one MessageDigest that is created on the first call and then
 * reused; each call resets it first, so input from an earlier call is dropped.
 */
package util.hash

import java.security.MessageDigest

public class Sha256Hasher {
    private lateinit var digest: MessageDigest

    public fun hash(bytes: ByteArray): ByteArray {
        if (!this::digest.isInitialized) {
            digest = MessageDigest.getInstance("SHA-256")
        }
        digest.reset()
        return digest.digest(bytes)
    }
}
