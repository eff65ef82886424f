package ru.pelraro.cloud.ui.billing.sevenyears.service.model

import ru.pelraro.cloud.network.models.SevenYearsItem

/**
 * Purchase data of one platform, shaped like [Android]; the snake_case name is the JSON key.
 */
data class Io(
	val product_id: String
) : SevenYearsItem
