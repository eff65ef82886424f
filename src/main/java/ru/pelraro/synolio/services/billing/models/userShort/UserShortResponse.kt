/*
 * Serializable envelope whose body field holds the decoded UserShort.
 */
package ru.pelraro.synolio.services.billing.models.userShort

import kotlinx.serialization.Serializable

@Serializable
data class UserShortResponse(
    val body: UserShort
)
