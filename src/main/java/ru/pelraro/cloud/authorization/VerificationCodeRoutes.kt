/*
 * Per-route flags for delivering a verification code; each defaults to true when missing from
 * JSON.
 */
package ru.pelraro.cloud.authorization

import kotlinx.serialization.Serializable

@Serializable
data class VerificationCodeRoutes(
    val sms: Boolean = true,
    val pushVK: Boolean = true,
    val pushDelivery: Boolean = true,
    val pushOK: Boolean = true,
    val call: Boolean = true
)
