/*
 * Declares the suspending story cache operations: bulk insert of stories, insert of a single item,
 * reads by id and a full wipe.
 */
package ru.pelraro.cloud.stories.data.db

import ru.pelraro.cloud.stories.data.db.models.StoryEntity
import ru.pelraro.cloud.stories.data.db.models.StoryItemEntity

abstract class StoryDao {
    abstract suspend fun insertStories(stories: List<StoryEntity>)

    abstract suspend fun insertStoryItem(storyItem: StoryItemEntity)

    abstract suspend fun getAll(): List<StoryEntity>

    /**
     * Null when no story has this id.
     */
    abstract suspend fun getById(id: String): StoryEntity?

    abstract suspend fun getStoryItemByStoryId(storyId: String): StoryItemEntity?

    abstract suspend fun deleteAll()
}
