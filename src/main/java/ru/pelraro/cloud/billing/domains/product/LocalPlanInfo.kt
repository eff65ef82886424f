/*
 * Locally defined plan data: storage size in gigabytes and visibility.
 */
package ru.pelraro.cloud.billing.domains.product

import java.io.Serializable

data class LocalPlanInfo(
	val planSizeGB: Long,
	val hidden: Boolean
) : Serializable
