/*
 * Response holding the list of Huawei purchase validation status results.
 */
package ru.pelraro.cloud.billing.domains.huawei

import model.Configurable

data class HuaweiValidateStatusResponse constructor(
    val tasks : List<HuaweiPurchaseValidateStatusResponse>
):Configurable
