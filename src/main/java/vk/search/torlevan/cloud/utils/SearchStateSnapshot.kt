/*
 * Bundles result data, results state and where the search was opened from into one value for
 * SnapshotStack.
 */
package vk.search.torlevan.cloud.utils

import search.filters2.SearchResultsState
import vk.search.torlevan.cloud.data.model.SearchResultData
import vk.search.torlevan.cloud.domain.models.OpenedFrom

data class SearchStateSnapshot(
    val data: SearchResultData,
    val state: SearchResultsState,
    val openedFrom: OpenedFrom,
)
