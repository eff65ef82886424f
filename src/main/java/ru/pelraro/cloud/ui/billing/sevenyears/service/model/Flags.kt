package ru.pelraro.cloud.ui.billing.sevenyears.service.model

import ru.pelraro.cloud.network.models.SevenYearsItem

/**
 * Флаги платного аккаунта и платной загрузки
 */
data class Flags(
    val UFLAG_PAID_ACCOUNT: Int,
    val UFLAG_PAID_UPLOAD: Int
) : SevenYearsItem
