package com.vk.superapp.networkpolicy

import java.security.cert.X509Certificate

internal data class ValidatedPolicy(
    val revision: Long,
    val apiHost: String,
    val staticHost: String?,
    val trustAnchors: List<X509Certificate>,
) {
    val oauthUrl: String
        get() = "$apiHost/oauth"
}
