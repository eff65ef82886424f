/*
 * Suspends to produce a verification result of type T for a sat string.
 */
package com.vk.emailforwarding.domain

internal interface VerificationRequester<T : Any> {
    suspend fun request(sat: String): T
}
