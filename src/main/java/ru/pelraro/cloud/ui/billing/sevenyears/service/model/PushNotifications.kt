package ru.pelraro.cloud.ui.billing.sevenyears.service.model

import ru.pelraro.cloud.network.models.SevenYearsItem

/**
 * Объект ответа о том, открыты ли push-уведомления
 */
data class PushNotifications(
    val unlocked: Boolean
) : SevenYearsItem
