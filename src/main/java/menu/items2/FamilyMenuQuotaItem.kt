/*
 * Immutable family quota row: integer progress for the user's files and for the family,
 * preformatted space strings, and boolean flags for overflow, near-full, loading and button
 * states.
 */
package menu.items2

data class FamilyMenuQuotaItem(
    val myFilesQuotaProgress: Int,
    val familyQuotaProgress: Int,
    val freeSpaceValue: String,
    val totalUsedSpaceValue: String,
    val userUsedSpaceValue: String,
    val familyUsedSpaceValue: String,
    val overallSpaceValue: String,
    val isQuotaOverflowed: Boolean,
    val isQuotaAlmostFull: Boolean,
    val userOrFamilyOverflowed: Boolean,
    val extendSpaceButtonVisibility: Boolean,
    val isLoadingSpaceInfo: Boolean,
    val isBlackFridayButton: Boolean,
    val showThreeDotsMenu: Boolean
) : MenuItem2()
