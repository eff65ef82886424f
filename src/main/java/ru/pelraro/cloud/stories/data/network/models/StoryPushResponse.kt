/*
 * Holds a decoded story push payload.
 */
package ru.pelraro.cloud.stories.data.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every key is required because no property has a default; push_body is read into subtitle.
 */
@Serializable
class StoryPushResponse(
    @SerialName("story_type")
    val storyType: String,

    @SerialName("story_id")
    val id: String,

    @SerialName("push_title")
    val title: String,

    @SerialName("push_body")
    val subtitle: String
)
