/*
 * Quota row for one user: email, integer progress, preformatted space strings, and flags for quota
 * state, loading, several button variants and an auto-upload bonus with its size.
 */
package menu.items2

data class MenuQuotaItem(
    val userEmail: String,
    val quotaProgress: Int,
    val freeSpaceValue: String,
    val usedSpaceValue: String,
    val overallSpaceValue: String,
    val isQuotaOverflowed: Boolean,
    val isQuotaAlmostFull: Boolean,
    val extendSpaceButtonVisibility: Boolean,
    val isLoadingSpaceInfo: Boolean,
    val isBlackFridayButton: Boolean,
    val showThreeDotsMenu: Boolean,

    val hasAutoUploadBonus: Boolean,
    val autoUploadBonusSize: Int,
    val isSummerActionButton: Boolean,
    val evsaNixExtendSpaceButtonVisibility: Boolean
) : MenuItem2()
