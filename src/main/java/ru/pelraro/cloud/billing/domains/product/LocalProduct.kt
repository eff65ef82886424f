package ru.pelraro.cloud.billing.domains.product

import java.io.Serializable

/** A store product of the local plan catalogue: its sku and billing period. */
data class LocalProduct(
	val sku: String,
	val period: ProductPeriod
) : Serializable
