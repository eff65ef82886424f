package app.duplicates.entry

/**
 * Duplicate groups still left to review out of all groups found.
 */
data class DuplicatesGroupsCounter(
    val leftDuplicatesGroups: Int,
    val totalDuplicatesGroupsCount: Int,
) {
    val count: Int get() = leftDuplicatesGroups

    val groupsCount: Int get() = leftDuplicatesGroups

    val maxGroupsCount: Int get() = totalDuplicatesGroupsCount
}
