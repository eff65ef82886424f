package ru.pelraro.cloud.stories.domain.interactors

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import ru.pelraro.cloud.stories.data.network.models.StoryCoverDTO
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO
import ru.pelraro.cloud.stories.data.network.models.StoryPushResponse
import ru.pelraro.cloud.stories.domain.StoryListFetchSourceEnum
import ru.pelraro.cloud.stories.domain.repositories.StoriesRepository
import state.Resource

/**
 * Holds the story list state shared by the carousel, the viewer and the badges, and loads it
 * through the repository.
 */
class StoriesInteractor(private val repository: StoriesRepository) {

    open class StoriesUpdateResult(val storyList: List<StoryCoverDTO>, val isRefresh: Boolean)

    class StoriesData(storyList: List<StoryCoverDTO>, isRefresh: Boolean) :
        StoriesUpdateResult(storyList, isRefresh)

    /** Sent when a refresh brought back the same list that is already shown. */
    object RefreshedNoChangeEffect

    private val mutableState = MutableStateFlow<Resource<StoriesData>>(Resource.Empty())
    val storiesState: StateFlow<Resource<StoriesData>> = mutableState

    private val effects = MutableSharedFlow<RefreshedNoChangeEffect>(extraBufferCapacity = 1)
    val storyEffects: SharedFlow<RefreshedNoChangeEffect> = effects

    private val mutableBadge = MutableStateFlow(false)
    val badgeVisible: StateFlow<Boolean> = mutableBadge

    fun observeBadgeVisibility(): Flow<Boolean> = badgeVisible

    /** Loads the list; with refresh the cache is skipped and an unchanged list only sends an effect. */
    suspend fun load(refresh: Boolean = false) {
        val previous = mutableState.value.data()
        mutableState.value = Resource.Loading(previous)
        val source = if (refresh) StoryListFetchSourceEnum.REFRESH else StoryListFetchSourceEnum.INITIAL
        fetch(refresh, source, previous)
    }

    /** Re-reads the list in the background without showing a loading state. */
    suspend fun update() {
        fetch(true, StoryListFetchSourceEnum.BACKGROUND, mutableState.value.data())
    }

    private suspend fun fetch(force: Boolean, source: StoryListFetchSourceEnum, previous: StoriesData?) {
        repository.getStoryList(force, source)
            .onSuccess { list ->
                if (source == StoryListFetchSourceEnum.REFRESH && previous?.storyList == list) {
                    effects.tryEmit(RefreshedNoChangeEffect)
                }
                mutableState.value = Resource.Success(StoriesData(list, force))
                resetBadgeCheck()
            }
            .onFailure { mutableState.value = Resource.Failure(previous, it) }
    }

    suspend fun resetBadgeCheck() {
        repository.getUnreadCount().onSuccess { mutableBadge.value = it > 0 }
    }

    suspend fun getStories(forceUpdate: Boolean): Result<List<StoryCoverDTO>> =
        repository.getStoryList(forceUpdate, StoryListFetchSourceEnum.INITIAL)

    /** The story by id; a story the server does not know fails the result. */
    suspend fun getStory(id: String, forceUpdate: Boolean): Result<StoryItemDTO> =
        repository.getStory(id, forceUpdate).mapCatching { it ?: throw NoSuchElementException(id) }

    suspend fun getStoryItem(id: String, forceUpdate: Boolean): Result<StoryItemDTO> = getStory(id, forceUpdate)

    suspend fun loadStory(id: String, forceUpdate: Boolean): StoryItemDTO = getStory(id, forceUpdate).getOrThrow()

    suspend fun getStoryById(id: String): Result<StoryCoverDTO> =
        repository.getStoryCover(id).mapCatching { it ?: throw NoSuchElementException(id) }

    /** The story push to show now; a failed or empty answer throws. */
    suspend fun fetchPushStory(): StoryPushResponse =
        repository.fetchPushStory().getOrThrow() ?: throw NoSuchElementException("push")

}
