/*
 * Models search filter groups as a sealed hierarchy. Each block holds its filters, a
 * FilterBlockType and a visibility flag. FileTypesBlock and SearchSourceBlock supply preset lists
 * through companion values. Filter is itself a FilterBlock, with an empty list and the DEFAULT
 * type.
 */
package search.filters2

import app.resourceids.ResourceIds.Drawables
import app.resourceids.ResourceIds.FilterLabels
import vk.search.torlevan.cloud.ui.models.FilterBlockType

sealed class FilterBlock(
    val filters: List<Filter>,
    val type: FilterBlockType,
    val isBlockVisible: Boolean = true,
) {
    /**
     * Always visible, because isBlockVisible keeps its default of true.
     */
    data class FileTypesBlock(
        val filtersList: List<Filter>,
    ) : FilterBlock(filters = filtersList, type = FilterBlockType.FILE_TYPES) {
        companion object {
            /**
             * The first type starts selected and the rest unselected. All seven are enabled by
             * default.
             */
            val default = FileTypesBlock(
                listOf(
                    Filter(FilterLabels.fileTypeFirst, Drawables.fileTypeFirst, true),
                    Filter(FilterLabels.fileTypeSecond, Drawables.fileTypeSecond, false),
                    Filter(FilterLabels.fileTypeThird, Drawables.fileTypeThird, false),
                    Filter(FilterLabels.fileTypeFourth, Drawables.fileTypeFourth, false),
                    Filter(FilterLabels.fileTypeFifth, Drawables.fileTypeFifth, false),
                    Filter(FilterLabels.fileTypeSixth, Drawables.fileTypeSixth, false),
                    Filter(FilterLabels.fileTypeSeventh, Drawables.fileTypeSeventh, false)
                )
            )
        }
    }

    /**
     * Visibility is computed once, when the block is built. default has three enabled filters, so
     * 3 > 1 and the block is visible. Because this is a data class, copy(filtersList = …) keeps
     * the old isVisible unless it is passed in again.
     */
    data class SearchSourceBlock(
        val filtersList: List<Filter>,
        // Visible only when more than one source can be chosen
        val isVisible: Boolean = filtersList.count { it.isEnabled } > 1,
    ) : FilterBlock(filters = filtersList, type = FilterBlockType.MATCHES, isVisible) {
        companion object {
            val default = SearchSourceBlock(
                listOf(
                    Filter(FilterLabels.searchSourceFirst, Drawables.searchSourceFirst, true),
                    Filter(FilterLabels.searchSourceSecond, Drawables.searchSourceSecond, false),
                    Filter(FilterLabels.searchSourceThird, Drawables.searchSourceThird, false)
                )
            )

            /**
             * Only the second source is enabled and selected, so the count is 1 and the block is
             * built hidden.
             */
            val alternate = SearchSourceBlock(
                listOf(
                    Filter(FilterLabels.searchSourceFirst, Drawables.searchSourceFirst, isSelected = false, isEnabled = false),
                    Filter(FilterLabels.searchSourceSecond, Drawables.searchSourceSecond, true),
                    Filter(FilterLabels.searchSourceThird, Drawables.searchSourceThird, isSelected = false, isEnabled = false)
                )
            )
        }
    }

    /**
     * isSelected is a var inside a data class. Changing it changes equals and hashCode results,
     * and it also changes the Filter objects inside the companion presets, which are single shared
     * instances.
     */
    data class Filter(
        val textResId: Int,
        val iconResId: Int,
        var isSelected: Boolean,
        val isEnabled: Boolean = true,
    ) : FilterBlock(emptyList(), FilterBlockType.DEFAULT)
}
