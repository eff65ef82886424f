/*
 * Holds the status string returned by purchase validation.
 */
package ru.pelraro.cloud.billing.domains.google

import model.Configurable

data class GooglePurchaseValidateResponse(
    val status: String
): Configurable
