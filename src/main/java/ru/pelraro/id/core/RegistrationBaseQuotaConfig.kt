package ru.pelraro.id.core

/**
 * Конфиг для установки базовой квоты пользователям
 *
 * [isSetBaseQuotaEnabled] - устанавливать ли базовую квоту
 * [baseQuota] - какую установить
 * [url] - куда кидать запрос по установке квоты
 * [requestRetryCount] - количество попыток для повторного запроса, необходиого для установки базовой квоты
 * */
data class RegistrationBaseQuotaConfig(
    val isSetBaseQuotaEnabled: Boolean,
    val baseQuota: Int,
    val url: String,
    val requestRetryCount: Int
)
