/*
 * A kotlinx-serializable error body carrying only an integer status.
 */
package ru.pelraro.synolio.services.billing.models

import kotlinx.serialization.Serializable

@Serializable
data class NetworkErrorResponse(
    val status: Int
)
