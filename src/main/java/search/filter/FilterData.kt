/*
 * Holds display and selection state for one search filter, with callbacks taking an Int and a
 * Boolean.
 */
package search.filter

import ru.pelraro.ui.search.FilterType

data class FilterData(
    val id: Int,
    val order: Int,
    val selectedText: String,
    val defaultText: String,
    val isSelected: Boolean,
    val type: FilterType,
    val filterName: String,
    val emptyState: String? = null,
    val onClick: (Int, Boolean) -> Unit,
    val onClearClick: (Int, Boolean) -> Unit = { _, _ -> }
)
