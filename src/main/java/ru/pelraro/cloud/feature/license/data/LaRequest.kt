/*
 * Serializable request body carrying a single did string.
 */
package ru.pelraro.cloud.feature.license.data

import kotlinx.serialization.Serializable

@Serializable
data class LaRequest(
    val did: String,
)
