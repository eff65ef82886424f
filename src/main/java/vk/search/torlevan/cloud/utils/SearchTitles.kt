package vk.search.torlevan.cloud.utils

import app.resourceids.FilterLabels
import vk.search.torlevan.cloud.domain.models.SearchResultUi

fun toTitleName(title: SearchResultUi.SearchResultTitle): String = when {
    title.title == FilterLabels.byNameTitle -> "ByNameTitle"
    title.title == FilterLabels.byContentTitle -> "ByContentTitle"
    title.title == FilterLabels.searchResultsTitle -> "SearchResultsTitle"
    else -> "/* no-op */"
}
