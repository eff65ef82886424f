package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.Serializable

/**
 * Reply of the tagger calls that only report whether they succeeded; 200 means done.
 */
@Serializable
class BasicStatus(val status: Int)
