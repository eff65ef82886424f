/*
 * Converts in both directions between the UI sort option and the domain FileSort, as two mutually
 * inverse mappings, so a value round-trips unchanged. Date options are named by their result:
 * DATE_NEW means newest first, i.e. DATE_DESC.
 */
package filetab.mapping

import team.vk.cloud.filetab.api.domain.model.FileSort
import team.vk.cloud.filetab.ui.components.sheet.FilesSortOption

/**
 * Маппинг между UI `FilesSortOption` и доменным `FileSort`.
 */
internal fun FilesSortOption.toFileSort(): FileSort = when (this) {
    FilesSortOption.NAME_ASC -> FileSort.NAME_ASC
    FilesSortOption.NAME_DESC -> FileSort.NAME_DESC
    FilesSortOption.DATE_NEW -> FileSort.DATE_DESC
    FilesSortOption.DATE_OLD -> FileSort.DATE_ASC
    FilesSortOption.SIZE_SMALL -> FileSort.SIZE_ASC
    FilesSortOption.SIZE_BIG -> FileSort.SIZE_DESC
}

/**
 * Must stay the exact mirror of toFileSort, sending each FileSort back to the option that produced
 * it.
 */
internal fun FileSort.toFilesSortOption(): FilesSortOption = when (this) {
    FileSort.NAME_ASC -> FilesSortOption.NAME_ASC
    FileSort.NAME_DESC -> FilesSortOption.NAME_DESC
    FileSort.DATE_DESC -> FilesSortOption.DATE_NEW
    FileSort.DATE_ASC -> FilesSortOption.DATE_OLD
    FileSort.SIZE_ASC -> FilesSortOption.SIZE_SMALL
    FileSort.SIZE_DESC -> FilesSortOption.SIZE_BIG
}
