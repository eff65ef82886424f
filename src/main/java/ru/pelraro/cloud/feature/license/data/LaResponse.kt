/*
 * Serializable response whose isNotAccepted is true only for status NOT_ACCEPTED.
 */
package ru.pelraro.cloud.feature.license.data

import kotlinx.serialization.Serializable

@Serializable
data class LaResponse(
    val status: LaState
) {

    fun isNotAccepted(): Boolean = status == LaState.NOT_ACCEPTED
}
