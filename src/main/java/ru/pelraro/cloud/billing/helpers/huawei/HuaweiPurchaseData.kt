/*
 * Bundles a Huawei purchase's JSON string, its InAppPurchaseData entity and its signature.
 */
package ru.pelraro.cloud.billing.helpers.huawei

import com.huawei.hms.iap.entity.InAppPurchaseData

class HuaweiPurchaseData(
    val json: String,
    val inAppPurchaseData: InAppPurchaseData,
    val signature: String,
)
