package ru.pelraro.cloud.ui.billing.sevenyears.service.model

import ru.pelraro.cloud.network.models.SevenYearsItem

/**
 * Объект ответа проверки статуса Email
 */
data class EmailCheckStatus(
    val code: String?,
    val state: String?,
    val error: String?,
    val email: String?,
    val extra_email: String
) : SevenYearsItem
