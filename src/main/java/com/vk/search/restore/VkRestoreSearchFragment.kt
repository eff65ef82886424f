/*
 * Lets the user search for a person through the superapp router's searchUsers call, then returns
 * the chosen user's id to the hosting activity as an OK result and finishes it. Debounced query
 * text and VkEventPeopleParamsUpdated events from RxBus both land in the query and searchParams
 * fields, which loadPage reads whenever the PagingDelegate asks for a page. A change to either one
 * clears the adapter and reloads the delegate, whose pages flow back through bindPageObservable
 * and applyLoadedPage into the adapter. Every Rx subscription is added to disposables, which is
 * disposed in onDestroy. Back presses first clear filters or the query before the activity handles
 * them.
 */
package com.vk.search.restore

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import app.util.AppLogger
import com.vk.core.extensions.addTo
import com.vk.core.extensions.textChanges
import com.vk.core.util.ScreenUtils
import com.vk.core.util.ViewHelpers
import com.vk.core.view.components.search.BaseVkSearchView
import com.vk.core.widget.ViewStubController
import com.vk.lists.AbstractPaginatedView
import com.vk.lists.PagingDelegate
import com.vk.lists.RecyclerPaginatedView
import com.vk.lists.bindDelegate
import com.vk.rx.RxBus
import com.vk.search.R
import com.vk.rx.TextChangeEvent
import com.vk.search.VkEventPeopleParamsUpdated
import com.vk.search.VkSearchParamsDialogSheet
import com.vk.search.models.VkPeopleSearchParams
import com.vk.search.view.ParamsSheetListener
import com.vk.superapp.api.VkRelation
import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.core.api.models.VkGender
import accessibility.drawable.DrawableBinder
import icons.IconResources
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import sdk.ui.VkSdkFragment
import share.SearchResult2
import view.click.findAndSetOnClick
import views.findWithClickListener

/**
 * Фрагмент выбора пользователя в списке сервиса для восстановления доступа.
 */
internal class VkRestoreSearchFragment :
    VkSdkFragment(),
    PagingDelegate.DataSource<SearchResult2<WebUserShortInfo>> {

    /**
     * Set to null in onDestroyView, so the companion handlers reach it only through safe calls.
     */
    private var searchView: BaseVkSearchView? = null

    private var paginatedView: RecyclerPaginatedView? = null

    private var paramsButton: View? = null

    private var emptyText: TextView? = null

    /**
     * Wraps paramsButton, which starts GONE; updateEmptyState shows or hides it.
     */
    private var paramsButtonStub: ViewStubController? = null

    /**
     * Assigned in onCreateView and must be set before updateQuery, onParamsEvent with reload, or
     * applyLoadedPage run.
     */
    private lateinit var adapter: SearchResultsAdapter

    /**
     * Null until onCreateView binds it, so earlier reload calls are skipped.
     */
    private var paginationHelper: PagingDelegate? = null

    /**
     * Subscription to the latest page stream. updateQuery disposes it so that a page for the old
     * query cannot be merged after the adapter has been cleared.
     */
    private var loadDisposable: Disposable? = null

    /**
     * Sent with every search request; it is an empty string when the argument is missing.
     */
    private lateinit var accessToken: String

    /**
     * Listener of the most recently opened params sheet; onActivityResult is forwarded to it.
     */
    private var paramsSheetListener: ParamsSheetListener? = null

    /**
     * Last applied query text. It starts empty, so the first page loads with an empty query, and
     * updateQuery compares against it to skip repeats.
     */
    private var query: String = ""

    /**
     * One instance for the fragment's whole life: events copy values into it through copyFrom, and
     * the sheets edit a copy of it.
     */
    private val searchParams: VkPeopleSearchParams = VkPeopleSearchParams()
    /**
     * Disposed only in onDestroy, so subscriptions made in onCreateView last until then.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to an empty string when there are no arguments or the key is absent.
        accessToken = arguments?.getString(ARG_ACCESS_TOKEN, "") ?: ""

        // Subscribed in onCreate, so parameter updates are handled for the whole fragment life;
        // observed on the main thread because the handler changes views.
        RxBus.getInstance()
            .asObservable()
            .filter { event: Any -> isParamsUpdated(event) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                onParamsEvent(this, event)
            }
            .addTo(disposables)

        // Registered with the fragment as lifecycle owner, so the dispatcher removes the callback
        // once the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!handleBackPressed(this@VkRestoreSearchFragment)) {
                        // Переключаем callback и возвращаем событие системе
                        // чтобы она вызвала callback с следующего обработчика в стеке.
                        isEnabled = false
                        requireActivity().onBackPressed()
                    }
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root: View = inflater.inflate(R.layout.restore_search_fragment, container, false)

        paginatedView = root.findAndSetOnClick(R.id.recycler)
        paginatedView!!.apply {
            // The layout type is built before any adapter is attached.
            layoutType(AbstractPaginatedView.LayoutType.LINEAR).build()

            // Qualified receivers tell the fragment's adapter field apart from the paginated
            // view's adapter property inside apply.
            this@VkRestoreSearchFragment.adapter = SearchResultsAdapter {
                handleUserProfileClick(this@VkRestoreSearchFragment, it)
            }
            this.adapter = this@VkRestoreSearchFragment.adapter

            // Adds 8 dp top and bottom; with clipToPadding off, rows scroll through the padding
            // instead of being clipped at it.
            recyclerView.setPadding(0, ScreenUtils.dp(8), 0, ScreenUtils.dp(8))
            recyclerView?.clipToPadding = false
            recyclerView?.addOnScrollListener(SearchScrollListener())
        }

        // Pages hold 30 items and rebinding waits 300 ms before reloading. The delegate then calls
        // back into this fragment as its DataSource.
        paginationHelper = bindDelegate(
            PagingDelegate.builder(this)
                .setPageSize(30)
                .setReloadOnBindDelay(300L),
            paginatedView!!
        )

        searchView = root.findAndSetOnClick(R.id.search_view)
        setupSearchView(searchView!!)

        paramsButton = root.findWithClickListener(R.id.params_container) { onParamsButtonClick(this@VkRestoreSearchFragment, it) }
        root.findWithClickListener(R.id.params_clear) { onClearClicked(this@VkRestoreSearchFragment, it) }
        emptyText = root.findAndSetOnClick(R.id.params_text)

        // Hidden at first; updateEmptyState decides when it appears.
        paramsButton?.visibility = View.GONE
        paramsButtonStub = ViewStubController(paramsButton)

        ViewHelpers.hideKeyboard(activity)

        return root
    }

    /**
     * skipInitialValue avoids a reload for the text already present when subscribing, and the 200
     * ms debounce turns quick typing of "a", "an", "ann" into a single updateQuery("ann").
     */
    private fun setupSearchView(searchView: BaseVkSearchView) = with(searchView) {
        editView
            .textChanges()
            .skipInitialValue()
            .debounce(200L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.text.toString() }
            .subscribe { newQuery ->
                updateQuery(this@VkRestoreSearchFragment, newQuery)
            }
            .addTo(disposables)

        setVoiceInputEnabled(true)

        setSecondaryActionListener {
            showParamsSheet(this@VkRestoreSearchFragment)
        }

        setSecondaryIcon(
            DrawableBinder.fromResource(
                IconResources.ic_filter,
                R.drawable.ic_search_params,
            )
        )
        // The second argument marks the filter icon active only while searchParams holds some
        // value.
        setFilterState(true, !searchParams.isEmpty)

        resetState()

        setOnBackClickListener {
            onBackClicked(this@VkRestoreSearchFragment)
        }

        // Прокрутка списка скрывает клавиатуру
        RxBus.getInstance()
            .asObservable()
            .filter { event -> isClearEvent(event) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                hideKeyboard()
            }
            .addTo(disposables)

        // Keeps the filter icon in step with parameter events; this runs alongside the
        // onParamsEvent subscription, and both copy the same params.
        RxBus.getInstance()
            .asObservable()
            .filter { event -> isParamsEvent(event) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event -> onParamsChanged(this@VkRestoreSearchFragment, this@with, event) }
            .addTo(disposables)
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        searchView = null
        super.onDestroyView()
    }

    /**
     * Does nothing more than the base call when no params sheet has been opened.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        paramsSheetListener?.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * When isEmpty is true the params button is shown, emptyDesc is ignored and bottom padding
     * stays at 8 dp. Otherwise the description is set, the button is hidden and bottom padding
     * grows to 64 dp.
     */
    private fun updateEmptyState(emptyDesc: String?, isEmpty: Boolean) {
        if (isEmpty) {
            paramsButtonStub?.setVisible(true)
            paginatedView?.recyclerView?.setPadding(0, ScreenUtils.dp(8), 0, ScreenUtils.dp(8))
        } else {
            emptyText?.text = emptyDesc
            paramsButtonStub?.hide()
            paginatedView?.recyclerView?.setPadding(0, ScreenUtils.dp(8), 0, ScreenUtils.dp(64))
        }
    }

    /**
     * Always starts at offset 0, whether or not the reload comes from pull-to-refresh.
     */
    override fun reloadFirstPage(
        pagingDelegate: PagingDelegate,
        isPullToRefresh: Boolean
    ): Observable<SearchResult2<WebUserShortInfo>> {
        return loadPage(0, pagingDelegate)
    }

    /**
     * The page size comes from the delegate's getCount. Gender and relation are converted from
     * their stored ids, and the literal 0 and "restore_super_app" are passed through unchanged.
     */
    override fun loadPage(
        pageOffset: Int,
        pagingDelegate: PagingDelegate
    ): Observable<SearchResult2<WebUserShortInfo>> {
        return SuperappBridges.superappApi.superappUiRouter
            .searchUsers(
                accessToken,
                query,
                pagingDelegate.getCount(),
                pageOffset,
                0,
                searchParams.cityId,
                VkGender.fromId(searchParams.sex),
                searchParams.ageFrom,
                searchParams.ageTo,
                VkRelation.fromId(searchParams.relation.id),
                "restore_super_app"
            )
    }

    /**
     * Keeps the subscription so updateQuery can cancel it; errors are only logged and leave the
     * adapter as it was.
     */
    override fun bindPageObservable(
        pages: Observable<SearchResult2<WebUserShortInfo>>,
        isReload: Boolean,
        pagingDelegate: PagingDelegate
    ) {
        loadDisposable = pages.subscribe(
            { result ->
                applyLoadedPage(isReload, this, pagingDelegate, result)
            },
            { e ->
                AppLogger.logException(e)
            }
        ).addTo(disposables)
    }

    companion object {

        private const val ARG_ACCESS_TOKEN = "accessToken"

        /**
         * The fragment reads this bundle in onCreate.
         */
        fun createArguments(accessToken: String): Bundle {
            return Bundle(1).apply {
                putString(ARG_ACCESS_TOKEN, accessToken)
            }
        }

        /**
         * Repeated text is ignored. For a new query the steps run in order: clear, then cancel the
         * pending page, then reload, so rows from the old query never mix with the new ones.
         */
        @JvmStatic
        private fun updateQuery(fragment: VkRestoreSearchFragment, newQuery: String) {
            if (fragment.query != newQuery) {
                fragment.query = newQuery
                fragment.adapter.clear()
                fragment.loadDisposable?.dispose()
                fragment.paginationHelper?.reload()
            }
        }

        /**
         * Clears only the city, then emits an update with reload true; onParamsEvent copies it
         * back, recomputes the empty state and reloads.
         */
        @JvmStatic
        private fun onClearClicked(fragment: VkRestoreSearchFragment, it: View) {
            fragment.searchParams.clearCity()
            RxBus.getInstance().emit(VkEventPeopleParamsUpdated(fragment.searchParams, true))
            fragment.updateEmptyState(null, true)
        }

        private fun isParamsUpdated(event: Any): Boolean {
            return event is VkEventPeopleParamsUpdated
        }

        /**
         * Copies the event's params, recomputes the empty state from their description, and clears
         * and reloads only when the event asks for it.
         */
        @JvmStatic
        private fun onParamsEvent(
            fragment: VkRestoreSearchFragment,
            o: Any
        ) {
            val event: VkEventPeopleParamsUpdated = o as VkEventPeopleParamsUpdated
            fragment.searchParams.copyFrom(event.peopleSearchParams)
            fragment.updateEmptyState(fragment.searchParams.describe(fragment.requireContext()), fragment.searchParams.isEmpty)
            if (event.reload) {
                fragment.adapter.clear()
                fragment.paginationHelper?.reload()
            }
        }

        private fun isClearEvent(event: Any): Boolean {
            return event is TextChangeEvent
        }

        /**
         * Touches only the filter icon state; reloading is left to onParamsEvent.
         */
        @JvmStatic
        private fun onParamsChanged(
            fragment: VkRestoreSearchFragment,
            searchView: BaseVkSearchView,
            event: Any
        ) {
            fragment.searchParams.copyFrom((event as VkEventPeopleParamsUpdated).peopleSearchParams)
            searchView.setFilterState(true, !fragment.searchParams.isEmpty)
        }

        private fun isParamsEvent(event: Any): Boolean {
            return event is VkEventPeopleParamsUpdated
        }

        @JvmStatic
        private fun onBackClicked(fragment: VkRestoreSearchFragment) {
            fragment.activity?.onBackPressed()
        }

        /**
         * Gives the sheet a copy, so its edits do not touch searchParams until an update event
         * arrives.
         */
        @JvmStatic
        private fun onParamsButtonClick(fragment: VkRestoreSearchFragment, it: View) {
            fragment.searchView?.hideKeyboard()
            val params = fragment.searchParams.copy()
            val listener = ParamsSheetListener(params, fragment)
            VkSearchParamsDialogSheet(fragment.requireActivity(), listener).show(fragment.childFragmentManager)
            fragment.paramsSheetListener = listener
        }

        /**
         * Same as onParamsButtonClick; this one is reached from the search view's secondary
         * action.
         */
        @JvmStatic
        private fun showParamsSheet(fragment: VkRestoreSearchFragment) {
            fragment.searchView?.hideKeyboard()
            val params = fragment.searchParams.copy()
            val listener = ParamsSheetListener(params, fragment)
            VkSearchParamsDialogSheet(fragment.requireActivity(), listener).show(fragment.childFragmentManager)
            fragment.paramsSheetListener = listener
        }

        /**
         * Returns true when the press is consumed. With filters set and an empty query, the city
         * is cleared and a reloading update is emitted. With filters set and query "ann", the
         * query is also reset and the update is emitted with reload false. With no filters and
         * query "ann", only the query is cleared. With both empty it returns false, so the
         * callback hands the press on.
         */
        @JvmStatic
        private fun handleBackPressed(fragment: VkRestoreSearchFragment): Boolean =
            if (!fragment.searchParams.isEmpty) {
                fragment.searchParams.clearCity()
                if (fragment.searchView?.getQuery().isNullOrEmpty()) {
                    RxBus.getInstance().emit(VkEventPeopleParamsUpdated(fragment.searchParams, reload = true))
                } else {
                    fragment.searchView?.setQuery("")
                    RxBus.getInstance().emit(VkEventPeopleParamsUpdated(fragment.searchParams, reload = false))
                }
                true
            } else {
                val isQueryEmpty = fragment.searchView?.getQuery().isNullOrEmpty()
                if (!isQueryEmpty) {
                    fragment.searchView?.setQuery("")
                    true
                } else {
                    false
                }
            }

        /**
         * On reload the list scrolls to the top and the page replaces the items. Otherwise the
         * page is appended, so 30 existing rows plus a page of 30 give 60. The next offset comes
         * from result.nextFrom.
         */
        @JvmStatic
        private fun applyLoadedPage(
            reload: Boolean,
            fragment: VkRestoreSearchFragment,
            pagingDelegate: PagingDelegate,
            result: SearchResult2<WebUserShortInfo>
        ) {
            if (reload) {
                fragment.paginatedView?.recyclerView?.scrollToPosition(0)
            }
            fragment.adapter.setItems(if (reload) result else fragment.adapter.dataSource.list + result)
            pagingDelegate.setNextFrom(result.nextFrom)
        }

        /**
         * Puts the user's id under "user_id" in an OK result, then closes the activity.
         */
        @JvmStatic
        private fun handleUserProfileClick(fragment: VkRestoreSearchFragment, user: WebUserShortInfo) {
            fragment.requireActivity().setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("user_id", user.userId)
            })
            fragment.requireActivity().finish()
        }
    }
}
