package vk.search.torlevan.cloud.analytics

import query.QueryRequest
import vk.search.torlevan.cloud.data.model.SearchResultData
import vk.search.torlevan.cloud.domain.models.OpenedFrom
import vk.search.torlevan.cloud.domain.models.SearchResultUi

/** Parameter builders shared by the search analytics events. */
object SearchAnalytics {

    fun entryPointName(openedFrom: OpenedFrom): String = when (openedFrom) {
        OpenedFrom.FILES_FOLDER,
        OpenedFrom.FILES -> AnalyticsConstants.EntryPoint.FILES
        OpenedFrom.ALBUMS -> AnalyticsConstants.EntryPoint.ALBUMS
        OpenedFrom.GALLERY -> AnalyticsConstants.EntryPoint.GALLERY
        OpenedFrom.DOCUMENTS -> AnalyticsConstants.EntryPoint.DOCUMENTS
        OpenedFrom.ALBUM_PEOPLE -> AnalyticsConstants.EntryPoint.ALBUMS_PEOPLE
        OpenedFrom.ALBUM_ATTRACTIONS -> AnalyticsConstants.EntryPoint.ALBUMS_SEESIGHTS
        OpenedFrom.ALBUM_OBJECTS -> AnalyticsConstants.EntryPoint.ALBUMS_OBJECTS
    }.getAnalyticsName()

    /** Common parameters of a file event; the map is mutable so callers can add their own keys. */
    fun eventParams(
        openedFrom: OpenedFrom,
        idFile: String,
        fileName: String,
        actionPlace: String,
        searchData: SearchResultData,
        query: QueryRequest?,
        reqSource: String,
        filePos: String,
        timeStamp: String,
        size: String,
        extension: String,
        state: String,
    ): MutableMap<String, String> = mutableMapOf(
        "entry_point" to entryPointName(openedFrom),
        "state" to state,
        "id_file" to idFile,
        "file_name" to fileName,
        "place" to "search",
        "action_place" to actionPlace,
        "show_id" to searchData.requestId,
        "req_id" to searchData.qid,
        "req_source" to reqSource,
        "q" to query?.query.orEmpty(),
        "pos" to filePos,
        "mtime" to timeStamp,
        "size" to size,
        "extension" to extension,
    )

    fun tooltipParams(tooltipText: String): Map<String, String> = mapOf("tooltip_text" to tooltipText)

    /** Position in its block, name and object type of a clicked item; "None" for non-result items. */
    fun objectInfo(item: SearchResultUi): Triple<String, String, AnalyticsConstants.ObjectType> = when (item) {
        is SearchResultUi.File -> Triple(item.posInBlock.toString(), item.name, AnalyticsConstants.ObjectType.FILES)
        is SearchResultUi.People -> Triple(item.posInBlock.toString(), item.name, AnalyticsConstants.ObjectType.PEOPLE)
        is SearchResultUi.Object -> Triple(item.posInBlock.toString(), item.title, AnalyticsConstants.ObjectType.OBJECTS)
        is SearchResultUi.Attraction ->
            Triple(item.posInBlock.toString(), item.title, AnalyticsConstants.ObjectType.ATTRACTIONS)
        is SearchResultUi.Album -> Triple(item.posInBlock.toString(), item.title, AnalyticsConstants.ObjectType.CATEGORIES)
        is SearchResultUi.Document -> Triple(item.posInBlock.toString(), item.title, AnalyticsConstants.ObjectType.DOCUMENT)
        else -> Triple("None", "None", AnalyticsConstants.ObjectType.NONE)
    }

    /** The data with only its file lists left, as counted in the files-only state. */
    fun clearResults(searchData: SearchResultData): SearchResultData = searchData.copy(
        objects = emptyList(),
        attractions = emptyList(),
        people = emptyList(),
        albums = emptyList(),
        documents = emptyList(),
    )
}
