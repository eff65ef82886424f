/*
 * Holds shared page state: the current page meta info, a show-stories flag, the displayed story
 * and page bus events. Events go in through sendAction and come out through one lazily built
 * LiveData view of the same StateFlow. showStory and resetStoryState switch the story state
 * between Loaded and IdleState. Page meta info is republished only for a first value, a new page
 * index or a set update flag.
 */
package ru.pelraro.cloud.stories.ui.pages.bus

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.stories2.PageMetaInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO
import javax.inject.Inject

internal class PageBusViewModel @Inject constructor(
) : ViewModel() {
    private val pageMetaInfoEvent = MutableLiveData<PageMetaInfo>()

    /**
     * A StateFlow drops a value equal to its current one, so repeating an event needs a
     * reset (Unknown) in between.
     */
    private val actionsFlow = MutableStateFlow<PageBusEvent>(PageBusEvent.Unknown)

    private val showStoriesEvent = MutableLiveData<Boolean>()

    private val storyState = MutableStateFlow<StoryState>(StoryState.IdleState)

    /**
     * Built on first access and bound to the viewModelScope context, so every caller of
     * getActionsLiveData shares one instance.
     */
    @get:JvmName("sharedActionsLiveData")
    private val actionsLiveData by lazy { actionsFlow.asLiveData(viewModelScope.coroutineContext) }

    fun getActionsLiveData() = actionsLiveData

    fun resetActions() {
        // On a StateFlow tryEmit never suspends and sets the value at once, so a following event
        // equal to the previous one gets through.
        actionsFlow.tryEmit(PageBusEvent.Unknown)
    }

    fun getShowStoriesEvent(): LiveData<Boolean> = showStoriesEvent

    fun getPageMetaInfo(): PageMetaInfo? {
        return pageMetaInfoEvent.value
    }

    fun getPageMetaInfoEvent(): LiveData<PageMetaInfo> {
        return pageMetaInfoEvent
    }

    fun setPageMetaInfo(pageMetaInfo: PageMetaInfo) {
        // For example, index 2 followed by index 2 without update keeps the old value, while the
        // same index with update true replaces it.
        val currentMetaInfo = pageMetaInfoEvent.value
        // Та же страница без флага обновления — повторно не публикуем
        if (currentMetaInfo != null && pageMetaInfo.currentPageIndex == currentMetaInfo.currentPageIndex && !pageMetaInfo.update) return
        pageMetaInfoEvent.value = pageMetaInfo
    }

    fun getStoryState(): StateFlow<StoryState> = storyState

    fun setShowStories(isShowStories: Boolean) {
        showStoriesEvent.value = isShowStories
    }

    fun resetStoryState() {
        storyState.value = StoryState.IdleState
    }

    fun sendAction(action: PageBusEvent) {
        actionsFlow.tryEmit(action)
    }

    fun showStory(item: StoryItemDTO) {
        storyState.value = StoryState.Loaded(item)
    }
}
