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
) {
    /**
     * No summary is held beside the items and the counter, so its value is empty.
     */
    val summary: Summary
        get() = Summary("")

    data class Summary(val value: String)
}
