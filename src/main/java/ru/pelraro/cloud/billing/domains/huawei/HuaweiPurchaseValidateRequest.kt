/*
 * Bundles a list of purchase identifier sets into one validation request.
 */
package ru.pelraro.cloud.billing.domains.huawei

import model.Configurable

data class HuaweiPurchaseValidateRequest(
    val receipts: List<HuaweiPurchaseValidate>
) : Configurable
