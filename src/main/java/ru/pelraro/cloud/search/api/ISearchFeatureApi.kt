package ru.pelraro.cloud.search.api

import androidx.fragment.app.Fragment
import vk.search.torlevan.cloud.analytics.AnalyticsConstants
import vk.search.torlevan.cloud.data.model.SearchResultType
import vk.search.torlevan.cloud.domain.models.OpenedFrom
import vk.search.torlevan.cloud.ui.models.FilterFileType

/**
 * Interface defining the Search Feature API
 * Defines contract for search functionality and analytics logging
 */
interface ISearchFeatureApi {
    /**
     * Logs general statistics for search events
     * @param statistics Map containing statistical data to be logged
     */
    fun logStatistics(statistics: Map<String, String>)
    /**
     * Logs statistics related to search filters
     * @param showId ID of the search show
     * @param objectType Type of searched objects
     * @param filterFileType File type filter being used
     * @param searchResultType Type of search results being filtered
     */
    fun logSearchFilters(
        showId: String,
        objectType: AnalyticsConstants.ObjectType,
        filterFileType: FilterFileType,
        searchResultType: SearchResultType
    )
    /**
     * Logs detailed file action statistics
     * @param idFile File identifier
     * @param fileName Name of the file
     * @param filePath Path to the file
     * @param typePublic Type of file visibility
     * @param sharingType Sharing type of the file
     * @param place Current place/context
     * @param countObjects Count of objects involved
     * @param hash File hash
     * @param kind Type of object
     * @param mtime File modification timestamp
     * @param size File size
     * @param extension File extension
     */
    fun logFileAction(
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
    )
    /**
     * Creates a search fragment with specified parameters
     * @param openedFrom Origin point where search was initiated
     * @param subfolder Optional subfolder context
     * @param countOfSearchInstance Number of search instances
     * @return Fragment configured with search functionality
     */
    fun createSearchFragment(openedFrom: OpenedFrom, subfolder: String?, countOfSearchInstance: Int): Fragment
}
