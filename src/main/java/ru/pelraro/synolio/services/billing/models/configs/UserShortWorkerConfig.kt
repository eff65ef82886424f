/*
 * Immutable worker settings with no defaults, so callers must supply all six values.
 */
package ru.pelraro.synolio.services.billing.models.configs

data class UserShortWorkerConfig(
    val requestOnStart: Boolean,
    val retriesMax: Int,
    val requestDelayInMillisecond: Long,
    val reRequestIfCacheIsEmpty: Boolean,
    val reRequestIfCacheIsEmptyMaxAttempts: Int,
    val syncTimeZone: Boolean
)
