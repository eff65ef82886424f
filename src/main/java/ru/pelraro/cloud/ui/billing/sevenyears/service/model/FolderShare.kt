package ru.pelraro.cloud.ui.billing.sevenyears.service.model

import ru.pelraro.cloud.network.models.SevenYearsItem

/**
 * Объект ответа о том, открыта ли возможность поделиться папкой
 */
data class FolderShare(
    val unlocked: Boolean
) : SevenYearsItem
