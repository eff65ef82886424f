/*
 * Holds a checked policy, where oauthHost is apiHost with /oauth appended.
 */
package com.vk.superapp.networkpolicy

import java.security.cert.X509Certificate

data class ValidatedPolicy(
    val revision: Long,
    val apiHost: String,
    val staticHost: String?,
    val trustAnchors: List<X509Certificate>,
) {
    val oauthHost: String
        get() = "$apiHost/oauth"
}
