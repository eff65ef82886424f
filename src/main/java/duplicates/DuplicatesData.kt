package duplicates

import app.duplicates.entry.DuplicatesGroupsCounter
import kotlinx.collections.immutable.ImmutableList
import app.duplicates.DuplicatesItem

/**
 * Pairs the duplicate items with their group counter.
 */
data class DuplicatesData(
    val duplicates: ImmutableList<DuplicatesItem>,
    val counter: DuplicatesGroupsCounter,
)
