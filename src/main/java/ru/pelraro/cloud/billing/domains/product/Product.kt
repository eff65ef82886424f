/*
 * Links a store's SKU details with optional local, server, active and purchase data; activity and
 * pending state are read through activeProduct.
 */
package ru.pelraro.cloud.billing.domains.product

import java.io.Serializable

import ru.pelraro.cloud.billing.domains.CloudPurchase
import ru.pelraro.cloud.billing.domains.CloudSkuDetails

data class Product(
	var localProduct: LocalProduct?,
	var serverProduct: CloudServerProduct?,
	var activeProduct: CloudActiveProduct?,
	val skuDetails: CloudSkuDetails,
	var purchase: CloudPurchase?
) : Serializable {
	/**
	 * Computed once at construction; later changes to activeProduct or purchase do not update it.
	 */
	val inactive = !isActive and !hasPurchase()
	val isActive: Boolean
		get() = activeProduct?.isActive ?: false
	val isPending: Boolean
		get() = activeProduct?.isPending ?: false

	fun hasPurchase(): Boolean = purchase != null

	fun isActiveAndPurchased(): Boolean = isActive && hasPurchase()

	fun isActiveOrPurchased(): Boolean = isActive || hasPurchase()
}
