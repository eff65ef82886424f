package ru.pelraro.synolio.services.billing.models.configs

/**
 * The retry count and delay only matter when a request is repeated.
 */
data class BillingDataWorkerConfig(
    /**
     * Максимальное количество повторных запросов к billing сервису
     */
    val retriesMax: Int,
    /**
     * Задержка между повторными запросами к billing сервису для получения данных.
     */
    val requestDelayInMillisecond: Long,
    /**
     * Выполнится ли первый запрос данных, если приложение стартует в состоянии о том, что у пользователя есть подписка.
     */
    val requestInPaidInfoModeOnStart: Boolean,
    /**
     * Использовать только полный режим для получения данных биллинга
     */
    val useOnlyFullModeForBillingData: Boolean,
    val reRequestIfCacheIsEmpty: Boolean,
    val reRequestIfCacheIsEmptyMaxAttempts: Int,
)
