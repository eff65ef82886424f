/*
 * Decodes a story's view state; viewed_at is read into creationTimeSeconds as a Long.
 */
package ru.pelraro.cloud.stories.data.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class StoryViewResponse(
    @SerialName("viewed")
    val isViewed: Boolean,

    @SerialName("viewed_at")
    val creationTimeSeconds: Long
)
