/*
 * Enumerates the five update modes that callers can choose between.
 */
package ru.pelraro.omicron

enum class UpdateBehaviour {
    WAIT_FOR_ACTUAL,
    CACHE_ONLY,
    DEFAULT,
    MULTI_ACCOUNT,
    SCHEDULED
}
