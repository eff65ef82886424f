/*
 * Loads a paged list of objects from ObjectsRepository, searches it, and publishes every loading,
 * success and error state through one observable value that the fragment reads through result.
 * refreshObjects and loadMoreObjects run in a coroutine and collect pages in objects, tracked by
 * loadCursor and hasMore. search picks a mode from the current state and then either filters lists
 * already loaded or queries SearchRepository over Rx. Search state is reset when a refresh
 * succeeds or a fresh remote search starts. The Rx subscriptions and the cached lists are released
 * in onCleared.
 */
package ru.pelraro.cloud.presentation.objects.`object`

import resource.Resource
import functions.ThrowingConsumer
import mappers.AlbumToObjectMapper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import ru.pelraro.cloud.albums.data.ObjectsListMapper
import ru.pelraro.cloud.albums.domain.ObjectsRepository
import ru.pelraro.cloud.models.objects.ObjectOnImage
import ru.pelraro.cloud.models.search.presentation.SearchObjectsResult
import ru.pelraro.cloud.presentation.livedata.ObservableValue
import ru.pelraro.cloud.presentation.livedata.ResLiveData
import ru.pelraro.cloud.repositories.search.SearchRepository
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.AttractionsEvent
import ru.pelraro.cloud.utils.AttractionsModeResolver
import ru.pelraro.cloud.utils.LiveDataUtils
import ru.pelraro.cloud.utils.RxSchedulers
import com.google.android.gms.common.util.CollectionUtils

class ObjectsFragmentViewModel(private val objectsRepository: ObjectsRepository,
                               private val searchRepository: SearchRepository
) : ViewModel() {

    /**
     * Pages loaded so far. It is null until the first successful load and grows with each
     * loadMoreObjects call.
     */
    private var objects: MutableList<ObjectOnImage>? = null
    private var loadCursor: String? = null
    private var hasMore = false

    /**
     * Query that produced localObjects. It is passed to the resolver so the resolver can decide
     * how the next query is served.
     */
    private var localQuery: String? = null
    /**
     * Results of the last search. Search type 2 filters this list instead of the full one.
     */
    private var localObjects: MutableList<ObjectOnImage>? = null
    private var searchCursor: String? = null
    private var truncated = false
    private var cut = false
    private var searchType = 0

    private val resultLiveData = ObservableValue<MutableList<ObjectOnImage>>()

    /**
     * Each handler is built once and shared by every search subscription, and both handlers write
     * into resultLiveData.
     */
    private val searchResultHandler = ThrowingConsumer<SearchObjectsResult> { handleSearchResult(it) }
    private val searchErrorHandler = ThrowingConsumer<Throwable> { handleError(it) }
    private val searchDisposables = CompositeDisposable()

    val isNotLoaded: Boolean
        get() = resultLiveData.getValue() == null

    val hasLoadMore: Boolean get() = hasMore

    val isTruncated get() = truncated

    private fun requestObjects(locale: String, cursor: Boolean) {
        viewModelScope.launch {
            // The loading state is published before the request is made, so a refresh also shows
            // as loading.
            resultLiveData.setValue(Resource.loading())
            val result = if (cursor == false) {
                objectsRepository.loadObjects(locale, null)
            } else {
                objectsRepository.loadObjects(locale, loadCursor)
            }
            if (result.isSuccess) {
                val albumsPage = result.getOrThrow()
                // State is reset only after a successful load, so a failed refresh keeps the old
                // list and the old search state.
                if (cursor == false) {
                    clearObjects()
                    clearSearchState()
                }
                val objectsPage = ObjectsListMapper.toAlbums(albumsPage)
                    .map(AlbumToObjectMapper::toObject)
                    .toMutableList()
                // After a refresh, clearObjects has emptied the list, so the new page replaces it.
                // On load-more the page is appended instead. For example, with 20 objects loaded
                // and a next page of 20, objects then holds 40.
                this@ObjectsFragmentViewModel.objects.let {
                    if (it.isNullOrEmpty()) {
                        this@ObjectsFragmentViewModel.objects = objectsPage
                    } else {
                        it.addAll(objectsPage)
                    }
                }
                loadCursor = albumsPage.nextCursor()
                hasMore = albumsPage.hasMore()
                // Only the new page is emitted, not the whole collected list. getLoadedObjects
                // returns the whole list.
                resultLiveData.setValue(Resource.success(objectsPage))
            }
            result.exceptionOrNull()?.let { resultLiveData.setValue(Resource.error(it as? Exception)) }
        }
    }


    fun refreshObjects(locale: String) = requestObjects(locale, false)

    fun loadMoreObjects(locale: String) = requestObjects(locale, true)

    @Suppress("UNCHECKED_CAST")
    val result: ResLiveData<List<ObjectOnImage>>
        get() = resultLiveData as ResLiveData<List<ObjectOnImage>>

    fun getLoadedObjects(): List<ObjectOnImage>? = objects

    private fun clearObjects() {
        objects?.clear()
        loadCursor = null
        hasMore = false
    }

    private fun clearSearchState() {
        localQuery = null
        localObjects?.clear()
        searchCursor = null
        truncated = false
        cut = false
    }

    fun search(query: String, locale: String) {
        // The mode is resolved only when the last state was a success. After a loading or error
        // state the value 4 falls into the else branch of createSearchSingle, which clears the
        // search state and starts a remote search without a cursor.
        searchType = if (resultLiveData.getValue()?.isSuccess() == true) {
            AttractionsModeResolver.getSearchType(localQuery, query, hasMore, objects != null, truncated)
        } else {
            4
        }
        resultLiveData.setValue(Resource.loading())
        subscribeSearch(createSearchSingle(searchType, query, locale), query)
    }

    private fun subscribeSearch(searchSingle: Single<SearchObjectsResult>, query: String) {
        searchDisposables.add(searchSingle
            .subscribeOn(RxSchedulers.background())
            .observeOn(RxSchedulers.ui())
            .q { applyLocalQuery(query) }
            .subscribe(searchResultHandler, searchErrorHandler))
    }

    // 1 and 2 filter already loaded lists, 3 continues the remote search, anything else starts it anew
    private fun createSearchSingle(searchType: Int, query: String, locale: String): Single<SearchObjectsResult> {
        return when (searchType) {
            1 -> {
                SearchRepository.searchObjectsInSource(objects, query)
            }
            2 -> {
                SearchRepository.searchObjectsInSource(localObjects, query)
            }
            3 -> {
                searchRepository.searchObjectsRemote(query, 1000, searchCursor, locale)
            }
            else -> {
                // Clearing here resets searchCursor, so a later type 3 search continues from the
                // cursor returned by this search.
                clearSearchState()
                searchRepository.searchObjectsRemote(query, 1000, null, locale)
            }
        }
    }

    fun searchRemote(query: String, locale: String?) {
        // This skips mode resolution, so it always runs a fresh remote search, even when the
        // loaded list could be filtered.
        clearSearchState()
        subscribeSearch(searchRepository.searchObjectsRemote(query, 1000, null, locale!!), query)
    }

    private fun applyLocalQuery(query: String) {
        // For type 2, localQuery keeps its earlier value.
        if (searchType != 2) {
            localQuery = query
        }
    }

    private fun handleSearchResult(result: SearchObjectsResult) {
        // The first result is copied into a new ArrayList, so later clear and addAll calls do not
        // change the list held by the result.
        if (localObjects == null) {
            localObjects = result.list?.let { ArrayList(it) } ?: ArrayList()
        } else {
            result.list?.let {
                // Type 3 appends the next remote page, while every other type replaces the
                // contents. A null list leaves localObjects as it was.
                if (searchType != 3) {
                    localObjects!!.clear()
                }
                localObjects!!.addAll(it)
            }
        }
        searchCursor = result.cursor
        truncated = result.isTruncated
        cut = result.isCut
        // Observers receive this search's own result list, not the collected localObjects.
        resultLiveData.setValue(Resource.success(result.list))
    }

    private fun handleError(throwable: Throwable) {
        resultLiveData.setValue(Resource.error(throwable as Exception))
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing first stops any pending search handler from writing into the state that is
        // cleared next.
        searchDisposables.dispose()

        clearObjects()
        clearSearchState()
    }

    fun sendAppEvent() {
        AppEventsController.sendEvent(AttractionsEvent())
    }

    fun updateResults(data: List<ObjectOnImage>) {
        // This runs only when result holds data. The list inside the current resource is cleared
        // and refilled in place, and no new value is set. Empty data leaves the list empty.
        if (!LiveDataUtils.hasData(result)) {
            return
        }
        resultLiveData.getData()!!.clear()
        if (CollectionUtils.isEmpty(data)) {
            return
        }
        resultLiveData.getData()!!.addAll(data)
    }


    class ObjectsViewModelFactory(
            private val objectsRepository: ObjectsRepository,
            private val searchRepository: SearchRepository
    ) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored, so every request returns this view model through an unchecked
            // cast.
            return ObjectsFragmentViewModel(objectsRepository, searchRepository) as T
        }
    }
}
