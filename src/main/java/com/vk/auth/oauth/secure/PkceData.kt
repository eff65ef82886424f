/*
 * Holds the PKCE values; state is private, so callers cannot read it.
 */
package com.vk.auth.oauth.secure

class PkceData(
    private val state: String = "",
    val codeVerifier: String = "",
    val codeChallenge: String = "",
    val codeChallengeMethod: String = ""
)
