/*
 * Generates the PKCE values for an OAuth login: a random state, a random code verifier and the
 * SHA-256 challenge of that verifier, all Base64Url-encoded and returned together as one PkceData.
 * The hash function is injected through the constructor and defaults to Sha256Hasher. Asking for
 * signed secure data always throws.
 */
package com.vk.auth.oauth.secure

import com.vk.superapp.api.dto.auth.AuthSecureData
import util.hash.Base64Url
import util.hash.Sha256Hasher
import java.security.SecureRandom

class DefaultSecureDataGenerator(
    private val sha256: (ByteArray) -> ByteArray = Sha256Hasher()::hash
) {

    fun createPkceData(): PkceData {
        val random = SecureRandom()
        val byteArray = ByteArray(64)

        // state
        random.nextBytes(byteArray)
        val state = Base64Url.encodeBase64(sha256(byteArray))

        // code verifier
        random.nextBytes(byteArray)
        val codeVerifier = Base64Url.encodeBase64(byteArray).run {
            when {
                // The 64 random bytes encode to roughly 86 characters, which is inside the 43 to
                // 128 range, so the throw and the trim only take effect if the buffer size
                // changes.
                length < 43 -> throw IllegalStateException("Code verifier is too short.")
                length > 128 -> this.substring(0, 128)
                else -> this
            }
        }

        // code challenge
        val challengeHash = codeVerifier.toByteArray(Charsets.ISO_8859_1).let(sha256)
        val codeChallenge = Base64Url.encodeBase64(challengeHash)

        return PkceData(
            state = state,
            codeVerifier = codeVerifier,
            codeChallenge = codeChallenge,
            codeChallengeMethod = "S256"
        )
    }

    /** The signed challenge needs the device's attestation service, which this build has none of. */
    fun generateSecureData(): AuthSecureData =
        throw UnsupportedOperationException("no device attestation behind this build")
}
