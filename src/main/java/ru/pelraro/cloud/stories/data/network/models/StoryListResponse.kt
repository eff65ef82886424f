/*
 * Decodes the list endpoint's JSON, whose "list" key holds the story covers.
 */
package ru.pelraro.cloud.stories.data.network.models

import kotlinx.serialization.Serializable

@Serializable
class StoryListResponse(
    val list: List<StoryCoverDTO>
)
