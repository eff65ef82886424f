/*
 * Wraps one network story item with the id of the story that owns it; its own id defaults to null.
 */
package ru.pelraro.cloud.stories.data.db.models

import androidx.annotation.Keep
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO

@Keep
data class StoryItemEntity(
    val id: Long? = null,
    val storyId: String,
    val storyItem: StoryItemDTO
)
