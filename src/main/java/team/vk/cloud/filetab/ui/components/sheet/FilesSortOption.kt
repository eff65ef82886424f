/*
 * Lists the sort options, each pairing an icon resource with a string resource title from
 * EmptyStateIcons and EmptyStateStrings; the constants hold only display data and no comparison
 * logic.
 */
package team.vk.cloud.filetab.ui.components.sheet

import androidx.annotation.StringRes
import resources.EmptyStateIcons
import resources.EmptyStateStrings

enum class FilesSortOption(
    val iconRes: Int,
    @StringRes val titleRes: Int,
) {
    /**
     * Each key (name, date, size) comes as a pair of opposite directions.
     */
    NAME_ASC(
        iconRes = EmptyStateIcons.sortNameAsc,
        titleRes = EmptyStateStrings.sortNameAsc,
    ),
    NAME_DESC(
        iconRes = EmptyStateIcons.sortNameDesc,
        titleRes = EmptyStateStrings.sortNameDesc,
    ),
    DATE_NEW(
        iconRes = EmptyStateIcons.sortDateNew,
        titleRes = EmptyStateStrings.sortDateNew,
    ),
    DATE_OLD(
        iconRes = EmptyStateIcons.sortDateOld,
        titleRes = EmptyStateStrings.sortDateOld,
    ),
    SIZE_SMALL(
        iconRes = EmptyStateIcons.sortSizeSmall,
        titleRes = EmptyStateStrings.sortSizeSmall,
    ),
    SIZE_BIG(
        iconRes = EmptyStateIcons.sortSizeBig,
        titleRes = EmptyStateStrings.sortSizeBig,
    ),
}
