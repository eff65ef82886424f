/*
 * Contract for requesting attestation over a nonce, with failures reported through a callback.
 */
package app.services

import android.content.Context

interface AttestationClient {
    fun attest(context: Context, nonce: ByteArray, apiKey: String, jwsServiceCallback: FailureCallback)
}
