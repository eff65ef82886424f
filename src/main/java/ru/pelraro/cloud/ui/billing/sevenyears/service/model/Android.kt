/*
 * Wraps a single product_id string under the Android name.
 */
package ru.pelraro.cloud.ui.billing.sevenyears.service.model

import ru.pelraro.cloud.network.models.SevenYearsItem

data class Android(
	val product_id: String
) : SevenYearsItem
