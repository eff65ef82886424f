package ru.pelraro.cloud.ui.billing.sevenyears.service.model

import ru.pelraro.cloud.network.models.SevenYearsItem

/**
 * Объект ответа о прогрессе загрузки файлов
 */
data class UploadFilesWeb(
    val goal: Int,
    val progress: Int,
    val unlocked: Boolean
) : SevenYearsItem
