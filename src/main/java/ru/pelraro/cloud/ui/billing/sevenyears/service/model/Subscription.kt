package ru.pelraro.cloud.ui.billing.sevenyears.service.model

import ru.pelraro.cloud.network.models.SevenYearsItem

/**
 * Данные подписки
 */
data class Subscription(
    val expire_at: Int,
    val paid: Boolean,
    val period: String,
    val services: Services,
    val source: String,
    val start_at: Int
) : SevenYearsItem
