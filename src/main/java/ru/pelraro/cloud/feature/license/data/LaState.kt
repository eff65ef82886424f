/*
 * Serializable licence agreement states: NOT_ACCEPTED or ACCEPTED.
 */
package ru.pelraro.cloud.feature.license.data

import kotlinx.serialization.Serializable

@Serializable
enum class LaState {
    NOT_ACCEPTED,
    ACCEPTED,
}
