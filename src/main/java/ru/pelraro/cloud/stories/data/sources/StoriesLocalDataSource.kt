/*
 * Keeps a local database cache of story covers and story items through the DAO, converting between
 * stored entities and the network DTOs. Reads unwrap the DTO held inside each entity. The cover
 * list is replaced as a whole, and each saved item is stored under the item's own id.
 */
package ru.pelraro.cloud.stories.data.sources

import ru.pelraro.cloud.stories.data.db.StoryDao
import ru.pelraro.cloud.stories.data.db.models.StoryEntity
import ru.pelraro.cloud.stories.data.db.models.StoryItemEntity
import ru.pelraro.cloud.stories.data.network.models.StoryCoverDTO
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO

class StoriesLocalDataSource(
    private val storiesDao: StoryDao
) {

    suspend fun getStories(): List<StoryCoverDTO> {
        return storiesDao.getAll().map { it.story }
    }

    /**
     * Returns null when no row matches storyId.
     */
    suspend fun getStoryCover(storyId: String): StoryCoverDTO? {
        return storiesDao.getById(storyId)?.story
    }

    suspend fun getStoryItem(storyId: String): StoryItemDTO? {
        return storiesDao.getStoryItemByStoryId(storyId)?.storyItem
    }

    /**
     * Deleting before inserting means covers missing from the new list do not survive, and an
     * empty list leaves no covers.
     */
    suspend fun updateStoriesInDb(stories: List<StoryCoverDTO>) {
        storiesDao.deleteAll()
        storiesDao.insertStories(stories.map { StoryEntity(it.id, it) })
    }

    suspend fun saveStoryItem(storyItem: StoryItemDTO) {
        // The entity's own id is left to its default value
        storiesDao.insertStoryItem(StoryItemEntity(storyId = storyItem.id, storyItem = storyItem))
    }

    companion object
}
