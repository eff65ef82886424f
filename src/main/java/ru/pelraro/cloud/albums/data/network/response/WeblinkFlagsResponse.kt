package ru.pelraro.cloud.albums.data.network.response

import serialization.Serializable2

/**
 * writable defaults to false, so a response without the flag reads as not writable.
 */
@Serializable2
class WeblinkFlagsResponse(
    val writable: Boolean = false
)
