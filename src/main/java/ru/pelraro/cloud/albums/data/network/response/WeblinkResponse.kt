/*
 * Serializable web link response; url, id, mode and flags fall back to their defaults when absent.
 */
package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.Serializable

@Serializable
class WeblinkResponse(
    val url: String = "",
    val id: String = "",
    val mode: String = "ro",
    val flags: WeblinkFlagsResponse = WeblinkFlagsResponse()
)
