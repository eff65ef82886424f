package ru.pelraro.cloud.ui.billing.sevenyears.service.model

import ru.pelraro.cloud.network.models.SevenYearsItem

/**
 * Объект ответа со статусом промо-программы
 */
data class PromoStatus(
    val achievements: Achievements,
    val active: Boolean,
    val conditions_link: String,
    val description: String,
    val finish: Int,
    val id: String,
    val participate: Boolean,
    val promo_tariffs: PromoTariffs,
    val start: Int,
    val subscription: Subscription?
) : SevenYearsItem
