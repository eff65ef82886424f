package ru.pelraro.cloud.ui.billing.sevenyears.service.model

import ru.pelraro.cloud.network.models.SevenYearsItem

/**
 * Объект ответа на изменение статуса участия
 */
data class ParticipateStatus(
    val code: String?,
    val error: String?
) : SevenYearsItem
