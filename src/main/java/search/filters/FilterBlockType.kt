/*
 * Maps each filter block type to a fixed tag string; DEFAULT gets no named tag.
 */
package search.filters

import vk.search.torlevan.cloud.ui.models.FilterBlockType

fun blockTypeTag(type: FilterBlockType): String = when (type) {
    FilterBlockType.FILE_TYPES -> "FiltersFileTypesBlock"
    FilterBlockType.MATCHES -> "FiltersMatchesBlock"
    FilterBlockType.DEFAULT -> ""
}
