/*
 * Serializes a story view report: the story, its last viewed element and whether it was fully
 * viewed.
 */
package ru.pelraro.cloud.stories.data.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StoryViewBody(
    @SerialName("story_id")
    val storyId: String,

    @SerialName("last_viewed_element_id")
    val lastViewedElementId: String,

    @SerialName("is_fully_viewed")
    val isFullyViewed: Boolean
)
