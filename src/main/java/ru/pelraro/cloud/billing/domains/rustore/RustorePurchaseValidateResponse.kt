/*
 * Gson-mapped validation result that holds only a status string.
 */
package ru.pelraro.cloud.billing.domains.rustore

import model.Configurable

data class RustorePurchaseValidateResponse(
    val status: String
) : Configurable
