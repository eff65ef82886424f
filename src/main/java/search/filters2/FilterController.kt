/*
 * Tracks the search filter panel's two blocks, file types and search source. It turns each tapped
 * item into rebuilt blocks, a FilterState for display, and derived file and result types.
 * updateFilter edits the blocks and refreshes the pending types. commitState snapshots the state
 * and copies those pending types to a committed pair, which hasChanges compares against.
 * restoreState returns to the last snapshot, while resetState clears it and goes back to defaults.
 */
package search.filters2

import app.resourceids.FilterLabels
import search.filters2.FilterBlock.FileTypesBlock
import search.filters2.FilterBlock.SearchSourceBlock
import search.filters2.FilterBlock.Filter as FilterItem
import ru.pelraro.cloud.search.api.SearchFeatureInjector
import team.vk.cloud.core.arch.provider.Provider
import vk.search.torlevan.cloud.data.model.SearchResultType
import vk.search.torlevan.cloud.ui.models.FilterBlockType
import vk.search.torlevan.cloud.ui.models.FilterFileType
import vk.search.torlevan.cloud.utils.countSelected

class FilterController(
    private val featureInjectorProvider: Provider<SearchFeatureInjector>,
    private var currentFilters: List<FilterBlock> = emptyList(),
) {
    /**
     * Set only by commitState and cleared by resetState; restoreState reads it.
     */
    var state: FilterState? = null
        private set
    /**
     * The committed pair holds the types at the last commitState, while fileType and resultType
     * below are the pending pair refreshed by updateFilter; hasChanges compares the two pairs.
     */
    private var committedFileType = FilterFileType.ALL_FILES
    private var committedResultType = SearchResultType.FILES
    private var fileType = FilterFileType.ALL_FILES
    private var resultType = SearchResultType.FILES
    private var fileTypeFilter: FileTypesBlock = FileTypesBlock.default
    private var matchesFilter: SearchSourceBlock = SearchSourceBlock.default

    /**
     * Runs resetState during construction, so the provider is invoked and currentFilters is
     * rebuilt before any other call.
     */
    init {
        resetFilters()
    }

    /**
     * Starts from a fresh copy of the default entries, so earlier picks in this block are dropped.
     * Index 0 is treated as the all-files entry and is deselected unless the item is all files.
     * Example: choosing the item at index 3 yields the defaults with entry 0 off and entry 3
     * replaced by the selected item.
     */
    private fun buildFileTypeFilter(item: FilterItem, index: Int): FileTypesBlock {
        val updated = FileTypesBlock.default.filters.toMutableList()
        if (item.textResId != FilterLabels.ALL_FILES) {
            updated[0] = updated[0].copy(isSelected = false)
        }
        updated[index] = item.copy(isSelected = true)
        return FileTypesBlock(updated)
    }

    private fun buildMatchesFilter(
        item: FilterItem,
        index: Int?,
    ): SearchSourceBlock {
        if (index != null) {
            val updated = SearchSourceBlock.default.filters.toMutableList()
            if (item.textResId != FilterLabels.ALL_MATCHES) {
                updated[0] = updated[0].copy(isSelected = false)
            }
            updated[index] = item.copy(isSelected = true)
            return SearchSourceBlock(updated)
        }

        // Without an index the block is derived from the selected file type.
        return if (item.textResId == FilterLabels.ALL_FILES || item.textResId == FilterLabels.DOCUMENTS) {
            SearchSourceBlock.default
        } else {
            SearchSourceBlock.alternate
        }
    }

    /**
     * The first selected entry decides, so with several selected the lowest index wins. No
     * selection, or any label other than by content or by name, maps to FILES.
     */
    private fun resolveResultType(): SearchResultType {
        val selected = matchesFilter.filters.firstOrNull { it.isSelected }
        return when (selected?.textResId) {
            FilterLabels.BY_CONTENT -> SearchResultType.FILES_CONTENT
            FilterLabels.BY_NAME -> SearchResultType.FILES_NAME
            else -> SearchResultType.FILES
        }
    }

    /**
     * Called at the end of updateFilter, so a later commitState captures these values.
     */
    private fun refreshTypes() {
        fileType = resolveFileType()
        resultType = resolveResultType()
    }

    /**
     * Call after updateFilter so the copied types match currState; hasChanges then returns false
     * until an update changes a type.
     */
    fun commitState(currState: FilterState) {
        state = currState
        committedFileType = fileType
        committedResultType = resultType
    }

    /**
     * No selected entry, or an unmapped label, gives ALL_FILES.
     */
    fun resolveFileType(): FilterFileType {
        val selected = fileTypeFilter.filters.firstOrNull { it.isSelected }
        return when (selected?.textResId) {
            FilterLabels.FOLDER -> FilterFileType.FOLDER
            FilterLabels.IMAGE -> FilterFileType.IMAGE
            FilterLabels.DOCUMENTS -> FilterFileType.DOCUMENTS
            FilterLabels.MUSIC -> FilterFileType.MUSIC
            FilterLabels.VIDEO -> FilterFileType.VIDEO
            FilterLabels.ARCHIVE -> FilterFileType.ARCHIVE
            else -> FilterFileType.ALL_FILES
        }
    }

    /**
     * Recomputes both types from the blocks rather than using the cached fields. Examples:
     * documents with by content gives FILES_CONTENT; all files with by name gives
     * FULL_WITHOUT_CONTENT; image always gives FULL; folder, music, video or archive always give
     * FILES_NAME.
     */
    fun combineResultType(): SearchResultType {
        val resultType = resolveResultType()
        val fileType = resolveFileType()
        return when (fileType) {
            FilterFileType.ALL_FILES ->
                when (resultType) {
                    SearchResultType.FILES_NAME -> SearchResultType.FULL_WITHOUT_CONTENT
                    SearchResultType.FILES_CONTENT -> resultType
                    else -> SearchResultType.FULL
                }
            FilterFileType.IMAGE -> SearchResultType.FULL
            FilterFileType.DOCUMENTS -> resultType
            else -> SearchResultType.FILES_NAME
        }
    }

    fun hasChanges(): Boolean {
        val typeChanged = fileType != committedFileType
        val resultChanged = resultType != committedResultType
        return typeChanged || resultChanged
    }

    fun resetFilters(): FilterState {
        resetState()
        return FilterState(currentFilters.toList())
    }

    fun updateFilter(
        item: FilterItem,
        index: Int,
        type: FilterBlockType,
    ): FilterState {
        when (type) {
            FilterBlockType.FILE_TYPES -> {
                fileTypeFilter = buildFileTypeFilter(item, index)
                val newMatches = buildMatchesFilter(item, index = null)
                // The derived block replaces the current one only when their countSelected values
                // differ; otherwise the existing matches selection is kept.
                if (matchesFilter.countSelected() != newMatches.countSelected()) {
                    matchesFilter = newMatches
                }
                currentFilters = buildList {
                    add(fileTypeFilter)
                    if (featureInjectorProvider().searchByContentEnabled) {
                        add(matchesFilter)
                    }
                }
            }

            FilterBlockType.MATCHES -> {
                matchesFilter = buildMatchesFilter(item, index)
                // Unlike the file-type branch, this list always holds both blocks, whatever the
                // flag.
                currentFilters = mutableListOf(fileTypeFilter, matchesFilter)
            }

            // No block changes here, but refreshTypes still runs and the current filters are
            // returned.
            FilterBlockType.DEFAULT -> Unit
        }
        refreshTypes()
        return FilterState(currentFilters)
    }

    /**
     * Gives the pending and committed types the same defaults, so hasChanges is false right after.
     */
    fun resetState() {
        state = null
        currentFilters = buildFilters(
            searchByContentEnabled = featureInjectorProvider().searchByContentEnabled,
        )
        fileTypeFilter = FileTypesBlock.default
        matchesFilter = SearchSourceBlock.default
        committedFileType = FilterFileType.ALL_FILES
        committedResultType = SearchResultType.FILES
        fileType = FilterFileType.ALL_FILES
        resultType = SearchResultType.FILES
    }

    // Falls back to the default filters when no state was committed.
    fun restoreState(): FilterState {
        val default = buildFilters(featureInjectorProvider().searchByContentEnabled)
        currentFilters = state?.filters ?: default
        fileTypeFilter = currentFilters.filterIsInstance<FileTypesBlock>().firstOrNull() ?: FileTypesBlock.default
        // If the list has no search source block, as when the flag was off, the block is derived
        // from the selected file type; with no selection either, the default is used.
        matchesFilter = currentFilters.filterIsInstance<SearchSourceBlock>().firstOrNull()
            ?: fileTypeFilter.filters.firstOrNull { it.isSelected }?.let { buildMatchesFilter(it, index = null) }
            ?: SearchSourceBlock.default
        // Pending types are set back to the committed ones, so hasChanges is false after
        // restoring.
        fileType = committedFileType
        resultType = committedResultType
        return state ?: FilterState(default)
    }

    companion object {
        /**
         * The file types block always comes first; the search source block follows only when the
         * flag is set.
         */
        fun buildFilters(searchByContentEnabled: Boolean): List<FilterBlock> = buildList {
            add(FileTypesBlock.default)
            if (searchByContentEnabled) {
                add(SearchSourceBlock.default)
            }
        }
    }
}
