/*
 * Holds SKU details and purchases, each keyed by string, and compares instances by the contents of
 * both maps.
 */
package app.billing.model

import ru.pelraro.cloud.billing.domains.CloudPurchase
import ru.pelraro.cloud.billing.domains.CloudSkuDetails

class Inventory(
    val skuMap: Map<String, CloudSkuDetails>,
    val purchaseMap: Map<String, CloudPurchase>
) {

    /**
     * Keys are non-null strings, so a null sku finds no entry and returns null.
     */
    fun getSkuDetails(sku: String?): CloudSkuDetails? {
        return skuMap[sku]
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Inventory) return false

        if (skuMap != other.skuMap) return false
        if (purchaseMap != other.purchaseMap) return false

        return true
    }

    override fun hashCode(): Int {
        var result = skuMap.hashCode()
        // Both map hashes feed the result, so two inventories that are equal by equals also get
        // the same hash.
        result = 31 * result + purchaseMap.hashCode()
        return result
    }

    override fun toString(): String {
        return "Inventory(skuMap=$skuMap, purchaseMap=$purchaseMap)"
    }
}
