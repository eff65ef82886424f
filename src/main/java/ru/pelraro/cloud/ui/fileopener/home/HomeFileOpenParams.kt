/*
 * Parameters that HomeFileOpenManager passes unchanged to each opener; actualFolder also becomes
 * the file's parent path.
 */
package ru.pelraro.cloud.ui.fileopener.home

import ru.pelraro.cloud.models.treedb.FileState

data class HomeFileOpenParams(
    val source: String?,
    val actualFolder: String,
    val sortType: Int,
    val nameSearchFilter: String?,
    val state: FileState,
    val isFromSearch: Boolean,
    val fileInfo: CharSequence?
)
