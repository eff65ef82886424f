package ru.pelraro.cloud.search.di

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import query.QueryRequest
import vk.search.torlevan.cloud.data.model.SearchResultType
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.ui.models.FilterFileType

/**
 * Opens the non-file results of a search (objects, albums, documents, people, section headers)
 * in the host app's screens.
 */
interface IOpenSearchElementHandler {
    fun openObject(context: Context, obj: SearchResultUi.Object, statistics: Map<String, String>)

    fun openResultsHeader(
        context: Context,
        headerType: SearchResultUi.Type,
        currentQueryTrimmed: QueryRequest,
        filterFileType: FilterFileType,
        searchResultType: SearchResultType
    )

    fun openAlbum(context: Context, fm: FragmentManager, album: SearchResultUi.Album, statistics: Map<String, String>)

    fun openDocumentAlbum(fragment: Fragment, item: SearchResultUi.Document, statistics: Map<String, String>, hasDocs: Boolean)

    fun openPerson(context: Context, people: SearchResultUi.People, statistics: Map<String, String>)
}
