/*
 * Loads story covers once, when the view model is created, and publishes them through state() as
 * list items wrapped in a Resource. The init coroutine posts Loading and fetches covers through
 * the stories interactor. It maps each cover to a StoryListItem that shares the image loader,
 * viewModelScope and IO dispatcher. It then posts Success, with an optional promo placeholder
 * first. On failure, a non-null placeholder still yields Success with that single item.
 */
package ru.pelraro.cloud.stories.ui.story_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import archive.items.ItemFactory
import coroutinesdi.IoDispatcher
import com.xwray.groupie.viewbinding.BindableItem
import di.AppComponents
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import ru.pelraro.cloud.stories.data.network.models.StoryCoverDTO
import ru.pelraro.cloud.stories.di.ImageLoader
import ru.pelraro.cloud.stories.domain.interactors.StoriesInteractor
import state.Resource
import javax.inject.Inject

class StoryListViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val imageLoader: ImageLoader,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val storyPromoProvider: ItemFactory,
    ) : ViewModel() {

    /**
     * Latest load state, written only by the init coroutine and exposed read-only through state().
     */
    private val stateLiveData = MutableLiveData<Resource<List<BindableItem<*>>>>()
    private val refreshTrigger = MutableLiveData<Any>()
    private val refreshTriggerLiveData: LiveData<Any> = refreshTrigger

    private val storiesInteractor: StoriesInteractor = AppComponents.storiesInteractor

    init {
        viewModelScope.launch {
            stateLiveData.postValue(Resource.Loading())
            // Errors from the fetch or the mapping, including getOrThrow on a failed result, all
            // end up in onFailure.
            runCatching {
                getStoryList().map { story ->
                    StoryListItem(
                        story = story,
                        imageLoader = imageLoader,
                        coroutineScope = viewModelScope,
                        ioDispatcher = ioDispatcher
                    )
                }
            }.onSuccess { storyViewItems ->
                stateLiveData.postValue(Resource.Success(
                    listOfNotNull(storyPromoProvider.createPlaceholder()) + storyViewItems
                ))
            }.onFailure { throwable ->
                ensureActive()
                // ensureActive above rethrows if the scope was cancelled, since runCatching also
                // catches cancellation. A null placeholder posts Failure, and return@launch skips
                // the Success post.
                val promoItem = storyPromoProvider.createPlaceholder() ?: kotlin.run {
                    stateLiveData.postValue(Resource.Failure(null, throwable))
                    return@launch
                }
                stateLiveData.postValue(Resource.Success(listOf(promoItem)))
            }
        }
    }

    private suspend fun getStoryList(): List<StoryCoverDTO> {
        // Turns a failed Result into a thrown exception, which runCatching in init catches.
        return storiesInteractor.getStories(false).getOrThrow()
    }

    fun state(): LiveData<Resource<List<BindableItem<*>>>> = stateLiveData
}
