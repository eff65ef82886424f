/*
 * Plans fetched for one store, with server time and a status marker.
 */
package ru.pelraro.cloud.billing.domains.product

import ru.pelraro.cloud.billing.helpers.StoreType

data class PlansContainer(
	val store: StoreType,
	val plans: List<Plan>,
	val metaInfo: PlansContainerMetaInfo = PlansContainerMetaInfo.NONE,
	val serverTime: Long
) {
	/**
	 * metaInfo defaults to NONE, so both checks are false unless it is set.
	 */
	fun hasNoServerPlans(): Boolean = metaInfo == PlansContainerMetaInfo.NO_SERVER_PLANS

	fun hasNoStoreProducts(): Boolean = metaInfo == PlansContainerMetaInfo.NO_STORE_PRODUCTS
}
