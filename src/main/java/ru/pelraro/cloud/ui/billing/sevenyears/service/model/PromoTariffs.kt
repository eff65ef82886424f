package ru.pelraro.cloud.ui.billing.sevenyears.service.model

import ru.pelraro.cloud.network.models.SevenYearsItem

/**
 * Данные для покупки для каждой платформы
 */
data class PromoTariffs(
    val android: List<Android>,
    val ios: List<Io>,
    val web: List<Web>
) : SevenYearsItem
