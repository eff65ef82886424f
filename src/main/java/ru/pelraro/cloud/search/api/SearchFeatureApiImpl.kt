/*
 * Sends search analytics events through the dependencies' analytics sender and builds the search
 * screen fragment, and checks the injector's enabled flag before either. createSearchFragment
 * stores the OpenedFrom value in a field that logFileAction reads later, so file action events go
 * out only after this instance has created a fragment. logFileAction also reads the current query
 * results, query identifiers and multiselect state to fill in the event. Both providers are
 * invoked again on each call, so each call sees the injector and dependencies they return at that
 * moment.
 */
package ru.pelraro.cloud.search.api

import androidx.fragment.app.Fragment
import vk.search.torlevan.cloud.analytics.AnalyticsConstants
import vk.search.torlevan.cloud.analytics.SearchAnalytics
import vk.search.torlevan.cloud.data.model.SearchResultType
import vk.search.torlevan.cloud.data.providers.CurrentQueryProvider
import vk.search.torlevan.cloud.domain.models.OpenedFrom
import vk.search.torlevan.cloud.ui.TorleVanFragment
import vk.search.torlevan.cloud.ui.TorleVanFragment2
import vk.search.torlevan.cloud.ui.models.FilterFileType
import vk.search.torlevan.cloud.ui.multiselect.MultiselectController
import team.vk.cloud.core.arch.provider.Provider

/**
 * Implementation of the Search Feature API
 * Handles actual search functionality and analytics logging
 */
class SearchFeatureApiImpl(
    private val featureInjectorProvider: Provider<SearchFeatureInjector>,
    private val dependenciesProvider: Provider<SearchFeatureDependencies>,
    private val currentQueryProvider: CurrentQueryProvider,
    private val multiselectController: MultiselectController,
) : ISearchFeatureApi {

    /**
     * Set only by createSearchFragment, and each call overwrites it; while it is null,
     * logFileAction sends nothing.
     */
    private var openedFrom: OpenedFrom? = null

    /**
     * When search is disabled, the statistics are dropped without an error, unlike
     * createSearchFragment, which throws.
     */
    override fun logStatistics(statistics: Map<String, String>) {
        if (!featureInjectorProvider.invoke().enabled) {
            return
        }
        dependenciesProvider.invoke().analytics.sendStatistics(statistics)
    }

    override fun logSearchFilters(
        showId: String,
        objectType: AnalyticsConstants.ObjectType,
        filterFileType: FilterFileType,
        searchResultType: SearchResultType
    ) {
        // The same silent return as in logStatistics applies to filter events.
        if (!featureInjectorProvider.invoke().enabled) {
            return
        }
        dependenciesProvider.invoke().analytics.sendSearchFiltersEvent(
            mapOf(
                "show_id" to showId,
                "object_type" to objectType.getValue(),
                "state" to "files_and_objects",
                "filters" to "None",
                "filters" to filterFileType.name.lowercase(),
                "filters_placement" to searchResultType.name.lowercase()
            )
        )
    }

    override fun logFileAction(
        idFile: String, // id файла
        fileName: String, // название файла
        filePath: String, // путь к файлу
        typePublic: String,
        sharingType: String,
        place: String,
        countObjects: String,
        hash: String,
        kind: String,
        mtime: String,
        size: String,
        extension: String,
    ) {
        // Nothing is computed or sent when the feature is disabled.
        if (featureInjectorProvider.invoke().enabled) {
            val queryResults = currentQueryProvider.results
            // indexOfFirst gives a zero-based index, or -1 when no held result has this path; the
            // ?. call gives null only when no results are held.
            val positionOfQuery = queryResults?.indexOfFirst { it.path == filePath }
            // An active multiselect means the action came from the selection toolbar; otherwise it
            // is reported as coming from the file actions menu.
            val actionPlace = if (multiselectController.isMultiselectActive()) {
                AnalyticsConstants.ActionPlace.TOOLBAR
            } else {
                AnalyticsConstants.ActionPlace.FILE_ACTIONS
            }
            // Copied to a local so the smart cast to non-null holds, because the mutable field
            // could change between the check and its use.
            val openedFrom2 = openedFrom
            if (openedFrom2 != null && positionOfQuery != null) {
                val showId = currentQueryProvider.queryId
                val reqId = currentQueryProvider.queryOrigin
                val query = currentQueryProvider.queryText
                // req_source is the one-based page of the result, found by integer division:
                // position 45 with pageSize 20 gives 45 / 20 + 1 = 3.
                dependenciesProvider.invoke().analytics.sendFileActionEvent(
                    mapOf(
                        "entry_point" to SearchAnalytics.entryPointName(openedFrom2),
                        "state" to featureInjectorProvider.invoke().state,

                        "id_file" to idFile,
                        "file_name" to fileName,
                        "type_public" to typePublic,
                        "sharing_type" to sharingType,

                        "place" to "search",
                        "action_place" to actionPlace.getValue(),
                        "show_id" to showId.toString(),
                        "req_id" to reqId.toString(),
                        "req_source" to (positionOfQuery / featureInjectorProvider.invoke().pageSize + 1)
                            .toString(),
                        "q" to query.toString(),
                        "count_objects" to countObjects,

                        "pos" to positionOfQuery.toString(),
                        "mtime" to mtime,
                        "size" to size,
                        "extension" to extension,
                    )
                )
            }
        }

    }

    /**
     * Creates a search fragment with specified configuration
     *
     * @param openedFrom Source of the search request
     * @param subfolder Optional subfolder to search in
     * @param countOfSearchInstance Number of search instances
     * @return Fragment instance for search
     * @throws IllegalStateException if search feature is not enabled
     */
    override fun createSearchFragment(
        openedFrom: OpenedFrom,
        subfolder: String?,
        countOfSearchInstance: Int
    ): Fragment {
        // Here a disabled feature throws IllegalStateException instead of returning quietly as the
        // logging methods do.
        if (!featureInjectorProvider.invoke().enabled) {
            throw IllegalStateException("Search feature must be enabled to call this method")
        }

        // Stored before the fragment is built, so later file action events can name this entry
        // point.
        this.openedFrom = openedFrom

        // Choose between Compose and legacy UI based on feature flag
        return if (featureInjectorProvider.invoke().uiComposeEnabled) {
            // uiComposeEnabled is read on every call, so the choice between the two fragments
            // follows the injector's current value.
            TorleVanFragment2.create(
                openedFrom,
                subfolder,
                countOfSearchInstance,
            )
        } else {
            TorleVanFragment.create(
                openedFrom,
                subfolder,
                countOfSearchInstance,
            )
        }
    }
}
