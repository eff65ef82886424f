/*
 * Serializable weblink flags; a writable field missing from the JSON deserializes as false.
 */
package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.Serializable as Serializable2

@Serializable2
class WeblinkFlagsResponse(
    val writable: Boolean = false
)
