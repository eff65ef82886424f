/*
 * Builds a ViewHolderRegistry that pairs each SearchResultUi subclass's Java class with the
 * view-holder factory that renders it. The injector, dependencies and app module are held once and
 * handed to the factories. The caller's click callbacks are threaded into those factories, so taps
 * come back out through the lambdas given to createDelegateManager.
 */
package vk.search.torlevan.cloud.ui.adapter

import android.view.View
import app.search.ui.AlbumResultFactory
import app.search.ui.ContactResultFactory
import app.search.ui.FileResultFactory
import app.search.ui.FileResultWithMenuFactory
import app.search.ui.HistoryResultFactory
import app.search.ui.ItemResultFactory
import app.search.ui.MediaResultFactory
import app.search.ui.PlaceResultFactory
import app.search.ui.SearchResultDelegateFactory
import app.search.ui.SearchResultViewHolderFactory
import app.search.ui.ShortcutResultFactory
import app.search.ui.ToolbarResultFactory
import recycler.ViewHolderRegistry
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import ru.pelraro.cloud.search.api.SearchFeatureInjector
import vk.search.torlevan.cloud.di.AppModule
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.ui.adapter.viewholders.AccessBannerViewHolder
import vk.search.torlevan.cloud.ui.adapter.viewholders.AttractionResultViewHolder
import vk.search.torlevan.cloud.ui.adapter.viewholders.BannerViewHolder
import vk.search.torlevan.cloud.ui.adapter.viewholders.ContentResultViewHolder
import vk.search.torlevan.cloud.ui.adapter.viewholders.DefaultHeaderViewHolder
import vk.search.torlevan.cloud.ui.adapter.viewholders.EmptyStateViewHolder
import vk.search.torlevan.cloud.ui.adapter.viewholders.FileResultViewHolder
import vk.search.torlevan.cloud.ui.adapter.viewholders.FileResultViewHolder3
import vk.search.torlevan.cloud.ui.adapter.viewholders.FileViewHolder
import vk.search.torlevan.cloud.ui.adapter.viewholders.HeaderViewHolder
import vk.search.torlevan.cloud.ui.adapter.viewholders.NoConnectionViewHolder
import vk.search.torlevan.cloud.ui.adapter.viewholders.PlaceholderViewHolder
import vk.search.torlevan.cloud.ui.adapter.viewholders.PlainViewHolder
import vk.search.torlevan.cloud.ui.adapter.viewholders.SearchResultFileViewHolder
import vk.search.torlevan.cloud.ui.adapter.viewholders.SimpleViewHolder

class SearchAdapterDelegatesFactory(
    private val injector: SearchFeatureInjector,
    private val dependencies: SearchFeatureDependencies,
    private val appModule: AppModule
) {

    /**
     * Adapts the File-specific callback to the factory's (SearchResultUi, Int) signature by
     * casting the item to File before forwarding. The cast holds only while this factory is
     * registered for SearchResultUi.File alone, as it is below. The parameters shadow the
     * same-named properties, and the only call site passes those properties.
     */
    private fun createFileItemDelegate(
        injector: SearchFeatureInjector,
        dependencies: SearchFeatureDependencies,
        appModule: AppModule,
        onFileItemClicked: (SearchResultUi.File, Int) -> Unit,
        onMenuItemClicked: (View, SearchResultUi.File) -> Unit
    ): SearchResultFileViewHolder.SearchResultFileViewHolderFactory =
        SearchResultFileViewHolder.SearchResultFileViewHolderFactory(
            injector,
            dependencies,
            appModule,
            { item: SearchResultUi, position -> onFileItemClicked(item as SearchResultUi.File, position) },
            { view, file -> onMenuItemClicked(view, file) }
        )

    /**
     * Takes one callback per kind of interaction and returns a new registry on each call, filled
     * by the register calls inside apply. Callbacks are shared across types: onItemClicked serves
     * most rows and sections, and onHeaderClicked serves the header row and the list factories.
     */
    fun createDelegateManager(
        onHeaderClicked: (SearchResultUi.Type, Int) -> Unit,
        offlineSearchViewClickListener: () -> Unit,
        onItemClicked: (SearchResultUi, Int) -> Unit,
        onFileItemClicked: (SearchResultUi.File, Int) -> Unit,
        onMenuItemClicked: (View, SearchResultUi.File) -> Unit,
        closeEmptyStateClickListener: (SearchResultUi.Banner.Type) -> Unit,
        buttonEmptyStateClickListener: (SearchResultUi.Banner.Type) -> Unit,
        onHistoryItemClicked: (SearchResultUi.History) -> Unit,
        onDeleteHistoryClickListener: (SearchResultUi.History) -> Unit,
    ): ViewHolderRegistry = ViewHolderRegistry().apply {
        // Header
        register(
            SearchResultUi.HeaderResult::class.java,
            HeaderViewHolder.Factory(dependencies, onHeaderClicked)
        )

        // The four ZeroSearch types get only an item callback, which forwards to onItemClicked
        // with unchanged arguments. The list types below also take onHeaderClicked.
        register(
            SearchResultUi.ZeroSearchPeople::class.java,
            SearchResultDelegateFactory(dependencies, appModule).provideViewHolderFactory(
                { item, position -> onItemClicked(item, position) }
            )
        )

        register(
            SearchResultUi.ZeroSearchObjects::class.java,
            PlaceResultFactory(dependencies, appModule).provideViewHolderFactory(
                { item, position -> onItemClicked(item, position) }
            )
        )

        register(
            SearchResultUi.ZeroSearchAttractions::class.java,
            AlbumResultFactory(dependencies, appModule).provideViewHolderFactory(
                { item, position -> onItemClicked(item, position) }
            )
        )

        register(
            SearchResultUi.ZeroSearchAlbums::class.java,
            ToolbarResultFactory(dependencies, appModule).provideViewHolderFactory(
                { item, position -> onItemClicked(item, position) }
            )
        )

        // For list sections, the factory is built inline, and only the view-holder factory it
        // provides is registered. onHeaderClicked is passed as its second argument.
        register(
            SearchResultUi.ResultPeopleList::class.java,
            ContactResultFactory(dependencies, appModule).provideViewHolderFactory(
                { item, position -> onItemClicked(item, position) },
                onHeaderClicked
            )
        )

        register(
            SearchResultUi.ResultAttractionList::class.java,
            ItemResultFactory(dependencies, appModule).provideViewHolderFactory(
                { item, position -> onItemClicked(item, position) },
                onHeaderClicked
            )
        )

        register(
            SearchResultUi.ResultObjectsList::class.java,
            MediaResultFactory(dependencies, appModule).provideViewHolderFactory(
                { item, position -> onItemClicked(item, position) },
                onHeaderClicked
            )
        )

        // The title row's factory receives no callback, so taps on it are not routed to any of
        // this method's listeners.
        register(SearchResultUi.SearchResultTitle::class.java, DefaultHeaderViewHolder.Factory2(dependencies))
        // File rows need the injector and the app module on top of the dependencies. They report
        // both item clicks and overflow-menu clicks through the wrapper above.
        register(
            SearchResultUi.File::class.java,
            createFileItemDelegate(
                injector,
                dependencies,
                appModule,
                onFileItemClicked,
                onMenuItemClicked
            )
        )
        // People, Object and Album wrap onItemClicked in a trailing lambda, while Document passes
        // the function directly; both forward the same item and position.
        register(
            SearchResultUi.People::class.java,
            FileResultViewHolder.FileResultViewHolderFactory(dependencies) { item, position -> onItemClicked(item, position) }
        )
        register(
            SearchResultUi.Object::class.java,
            FileViewHolder.FileViewHolderFactory(dependencies) { item, position -> onItemClicked(item, position) }
        )
        register(
            SearchResultUi.Attraction::class.java,
            AttractionResultViewHolder.Factory(dependencies) { item, position -> onItemClicked(item, position) }
        )
        register(
            SearchResultUi.Document::class.java,
            ContentResultViewHolder.Factory(dependencies, onItemClicked)
        )
        register(
            SearchResultUi.Album::class.java,
            FileResultViewHolder3.FileResultViewHolderFactory(dependencies) { item, position -> onItemClicked(item, position) }
        )

        // Shimmer2 items use the no-connection holder, whose taps go to
        // offlineSearchViewClickListener.
        register(
            SearchResultUi.Shimmer2::class.java,
            NoConnectionViewHolder.NoConnectionViewHolderFactory(dependencies, offlineSearchViewClickListener)
        )
        // Banner and Loading share the same close and button listeners. Each listener receives a
        // Banner.Type, so the caller distinguishes banners by that value rather than by holder.
        register(
            SearchResultUi.Banner::class.java,
            AccessBannerViewHolder.AccessBannerViewHolderFactory(
                dependencies,
                closeEmptyStateClickListener,
                buttonEmptyStateClickListener
            )
        )
        register(
            SearchResultUi.Loading::class.java,
            BannerViewHolder.Factory(
                dependencies,
                closeEmptyStateClickListener,
                buttonEmptyStateClickListener
            )
        )
        // Idle, Retry, EmptyState and Placeholder take no callbacks; only EmptyState also receives
        // appModule.
        register(SearchResultUi.Idle::class.java, PlainViewHolder.Factory2(dependencies))
        register(SearchResultUi.Retry::class.java, SimpleViewHolder.Factory2(dependencies))
        register(SearchResultUi.EmptyState::class.java, EmptyStateViewHolder.Factory(appModule, dependencies))
        register(SearchResultUi.Placeholder::class.java, PlaceholderViewHolder.PlaceholderViewHolderFactory(dependencies))

        // Both file-list sections pass onFileItemClicked to the factory constructor, in addition
        // to the item and header callbacks given to provideViewHolderFactory.
        register(
            SearchResultUi.ResultFilesByContentList::class.java,
            FileResultFactory(dependencies, appModule, onFileItemClicked).provideViewHolderFactory(
                { item, position -> onItemClicked(item, position) },
                onHeaderClicked
            )
        )
        register(
            SearchResultUi.ResultFilesList::class.java,
            FileResultWithMenuFactory(dependencies, appModule, onFileItemClicked).provideViewHolderFactory(
                { item, position -> onItemClicked(item, position) },
                onHeaderClicked
            )
        )
        // History sections receive a tap callback and a delete callback in the constructor; both
        // are called with the History item and no position.
        register(
            SearchResultUi.HistoryList::class.java,
            HistoryResultFactory(dependencies, appModule, onHistoryItemClicked, onDeleteHistoryClickListener).provideViewHolderFactory(
                { item, position -> onItemClicked(item, position) },
                onHeaderClicked
            )
        )

        // Document lists use the same item and header wiring as the other sections, with no extra
        // constructor callbacks.
        register(
            SearchResultUi.ResultDocumentList::class.java,
            ShortcutResultFactory(dependencies, appModule).provideViewHolderFactory(
                { item, position -> onItemClicked(item, position) },
                onHeaderClicked
            )
        )
    }
}
