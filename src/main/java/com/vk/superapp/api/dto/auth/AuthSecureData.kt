package com.vk.superapp.api.dto.auth

/** The device's signed challenge and attestation sent along with a sign-in. */
data class AuthSecureData(
    val challenge: String,
    val challengeSignature: String,
    val walletAttestationToken: String?,
)
