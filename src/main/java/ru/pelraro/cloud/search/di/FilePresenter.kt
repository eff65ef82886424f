package ru.pelraro.cloud.search.di

import androidx.fragment.app.Fragment
import vk.search.torlevan.cloud.domain.models.SearchResultUi

/**
 * Opens a found file in the host app's viewers and names it for analytics.
 */
interface FilePresenter {
    fun openFile(
        fragment: Fragment,
        searchFile: SearchResultUi.File,
        currentQuery: String,
        actualFolder: String?,
        fileList: List<SearchResultUi.File>,
    )

    fun isPreviewable(fileName: String): Boolean

    fun getDisplayName(searchFile: SearchResultUi.File): String
}
