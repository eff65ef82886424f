/*
 * Per-channel switches for verification code delivery routes (sms, pushes, call), each enabled by
 * default.
 */
package ru.pelraro.id.core

data class EnabledVerificationCodeRoutes(
    val sms: Boolean = true,
    val pushVK: Boolean = true,
    val pushDelivery: Boolean = true,
    val pushOK: Boolean = true,
    val call: Boolean = true,
)
