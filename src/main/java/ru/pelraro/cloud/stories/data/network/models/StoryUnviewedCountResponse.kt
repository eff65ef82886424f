/*
 * Holds the unviewed story count, read from a required count key.
 */
package ru.pelraro.cloud.stories.data.network.models

import kotlinx.serialization.Serializable

@Serializable
data class StoryUnviewedCountResponse(
    val count: Int
)
