/*
 * Maps billing periods to products and derives the plan's flags once, at construction.
 */
package ru.pelraro.cloud.billing.domains.product

import java.io.Serializable
import java.util.EnumMap

data class Plan(
	val productMap: EnumMap<ProductPeriod, Product>,
	val localPlanInfo: LocalPlanInfo
) : Serializable {

	var isActive: Boolean = false
		private set

	var purchased: Boolean = false
		private set

	var isPending: Boolean = false
		private set

	init {
		// Flags come from the first product that is active, purchased or pending
		for (entry in productMap.entries) {
			isActive = entry.value.isActive
			purchased = entry.value.hasPurchase()
			isPending = entry.value.isPending
			if (isActive || purchased || isPending) break
		}
	}

	fun getProduct(period: ProductPeriod): Product? = productMap[period]
}
