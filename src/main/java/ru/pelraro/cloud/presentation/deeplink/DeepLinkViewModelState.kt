/*
 * Backs a paged deep-link listing by handing a PageStateMachine a source whose loads go through
 * loadDirectory. Each request fans out into one repository call per requested page, run one after
 * another, and the results are merged into a single PageData. That PageData takes its metadata
 * from the first container, unless it builds on the pager's current data. Before the result
 * reaches the pager, each page is marked 0 or 2 by whether it has objects; on failure, pages
 * already in state 1 are moved to 3. The companion turns a sort type into the key and order that
 * applySort writes into a request.
 */
package ru.pelraro.cloud.presentation.deeplink

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import app.deeplink4.DeepLinkPage
import app.deeplink4.PageData
import app.deeplink4.PageRequest
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import app.paging2.PageSource
import app.paging2.PageStateMachine
import app.mvi.BaseStateHandler
import ru.pelraro.cloud.R
import ru.pelraro.cloud.models.deeplink.Sort
import ru.pelraro.cloud.repositories.deeplink.DeepLinkRepository
import ru.pelraro.cloud.utils.RxSchedulers

class DeepLinkViewModelState(
    application: Application,
    private val mDeepLinkRepository: DeepLinkRepository
) : ViewModel() {
    class Factory(
        private val mApplication: Application,
        private val mDeepLinkRepository: DeepLinkRepository
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Whatever modelClass is asked for, this returns a DeepLinkViewModelState built from the
         * stored application and repository; the cast to T is unchecked.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            DeepLinkViewModelState(mApplication, mDeepLinkRepository) as T
    }

    private val disposables = CompositeDisposable()
    /**
     * Resolved once at construction; it becomes the title whenever the first container's name is
     * null or empty.
     */
    private val defaultName = application.getString(R.string.deeplink)
    /**
     * The anonymous source only delegates to loadDirectory, which also reads pager.data, so a load
     * sees the data from the previous load.
     */
    private val pager = PageStateMachine(
        object : PageSource<PageData, PageRequest> {
            override fun load(pageRequest: PageRequest): Single<PageData> {
                return loadDirectory(pageRequest)
            }
        }
    )

    private fun loadDirectory(request: PageRequest): Single<PageData> {
        // concatMap keeps the order of request.items and starts each repository call only after
        // the last one ends; toList then yields the containers in that same order.
        return Observable.fromIterable(request.items)
            .concatMap { page ->
                mDeepLinkRepository.createContainer(
                    request.title,
                    page.size,
                    page.offset,
                    request.kind,
                    request.priority,
                    false,
                    request.description
                ).toObservable()
            }
            .toList()
            .map { containers ->
                val wrapper: PageData
                // Reuse the already loaded data unless a fresh load was requested
                if (!request.enabled && pager.data != null) {
                    // When no fresh load is asked for and data exists, the metadata below is
                    // skipped and only the pages are replaced on top of the current data.
                    wrapper = PageData(pager.data)
                } else {
                    wrapper = PageData()
                    // A fresh load needs at least one entry in request.items, since the first
                    // container supplies the counts, title, flags and limits.
                    val dir0 = containers.get(0)
                    wrapper.initPages(
                        dir0.dirs,
                        dir0.files,
                        20
                    )
                    val rawName = containers.get(0).name
                    wrapper.title = if (TextUtils.isEmpty(rawName)) defaultName else rawName
                    // Only an accessMode of exactly "rw" leaves cached false; any other value,
                    // null included, sets it true.
                    wrapper.cached = "rw" != dir0.accessMode
                    wrapper.url = dir0.message
                    wrapper.owner = dir0.deeplinkOwner
                    wrapper.loaded = dir0.hidden
                    wrapper.downloadLimit = dir0.downloadLimit
                }
                // This runs in both branches: every container, in request order, becomes a
                // DeepLinkPage from its limit, offset and objects.
                for (container in containers) {
                    wrapper.replacePage(
                        DeepLinkPage(
                            container.limit,
                            container.offset,
                            container.objects
                        )
                    )
                }
                wrapper
            }
            .doOnSuccess { wrapper: PageData ->
                run {
                    // doOnSuccess runs before the pager receives the wrapper, so the states are
                    // already set when it is published.
                    updateItemStates(wrapper)
                }
            }
            .doOnError { throwable: Throwable? ->
                run {
                    // This changes the pager's existing data, not the failed result, and the error
                    // still reaches the pager.
                    resetStaleItems()
                }
            }
            .subscribeOn(RxSchedulers.computation())
    }

    /** The paging state as one LiveData, kept for the screen that observes it and reads its value. */
    val stateHandler: LiveData<BaseStateHandler> = pager.state.asLiveData()

    /** The same LiveData as [stateHandler]. */
    fun observePagingData(): LiveData<BaseStateHandler> {
        return stateHandler
    }

    /**
     * Nothing happens when the pager has no data yet; pages in any state other than 1 keep it.
     */
    private fun resetStaleItems() {
        if (pager.data != null) {
            val data: PageData = pager.data!!
            for (raw in data.pages) {
                if (raw.state == 1) {
                    raw.state = 3
                }
            }
        }
    }

    /**
     * A null object list gives state 0; any list, even an empty one, gives state 2.
     */
    private fun updateItemStates(wrapper: PageData) {
        for (stateItem in wrapper.pages) {
            if (stateItem.deepLinkObjects == null) {
                stateItem.state = 0
            } else {
                stateItem.state = 2
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    companion object {
        // Maps a sort type to the sort attribute and its order
        fun sortFor(sortType: Int): Sort {
            var key = "mtime"
            var order = 2
            when (sortType) {
                2 -> key = "name"
                3 -> order = 1
                4 -> {}
                5 -> {
                    key = "size"
                    order = 1
                }
                6 -> key = "size"
                else -> {
                    order = 1
                    key = "name"
                }
            }
            return Sort(key, order)
        }

        /**
         * The request is changed in place; loadDirectory later passes kind and priority to
         * createContainer as the sort key and order.
         */
        fun applySort(request: PageRequest, sortType: Int) {
            val parameters = sortFor(sortType)
            request.kind = parameters.key
            request.priority = parameters.order
        }
    }
}
