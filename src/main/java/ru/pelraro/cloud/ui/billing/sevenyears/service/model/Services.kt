package ru.pelraro.cloud.ui.billing.sevenyears.service.model

import ru.pelraro.cloud.network.models.SevenYearsItem

/**
 * Флаги и квота подключенного пакета услуг
 */
data class Services(
    val flags: Flags,
    val quota: Long
) : SevenYearsItem
