/*
 * Generic API reply pairing a status and typed body with an email and time.
 */
package ru.pelraro.cloud.billing.domains

import common.Configurable

data class BillingApiResponse<out T>(
    val status: Int,
    val body: T,
    val email: String,
    val time: Long
) : Configurable
