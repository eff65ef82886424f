/*
 * Wraps a Huawei in-app purchase as a CloudPurchase, reading order, product, time, token and
 * subscription values from the parsed purchase data. Only the raw JSON and signature are
 * serialized. On read, the purchase data is rebuilt by parsing that JSON again, so the derived
 * getters reflect the restored JSON.
 */
package ru.pelraro.cloud.billing.domains.huawei

import com.huawei.hms.iap.entity.InAppPurchaseData
import java.io.ObjectInput
import java.io.ObjectOutput
import ru.pelraro.cloud.billing.domains.CloudPurchase
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiPurchaseData

class CloudHuaweiPurchase(
    purchase: HuaweiPurchaseData
) : CloudPurchase {
    private var purchaseData = purchase.inAppPurchaseData
    private var purchaseJson = purchase.json
    private var purchaseSignature = purchase.signature
    override val originalJson: String
        get() = purchaseJson
    override val signature: String
        get() = purchaseSignature
    override val purchaseTime: Long
        get() = purchaseData.purchaseTime
    override val sku: String
        get() = purchaseData.productId
    override val orderId: String
        get() = purchaseData.orderID
    val purchaseToken: String
        get() = purchaseData.purchaseToken
    val subscriptionId: String
        get() = purchaseData.subscriptionId

    @Throws(java.io.IOException::class)
    override fun readExternal(input: ObjectInput) {
        purchaseJson = input.readObject() as String
        purchaseSignature = input.readObject() as String
        // Must run after purchaseJson is restored, because the parsed data is built from it.
        purchaseData = InAppPurchaseData(purchaseJson)
    }

    @Throws(java.io.IOException::class)
    override fun writeExternal(output: ObjectOutput) {
        output.writeObject(originalJson)
        output.writeObject(signature)
    }
}
