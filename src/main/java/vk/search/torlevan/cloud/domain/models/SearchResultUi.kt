/*
 * Defines the closed set of row models a search screen renders: single results (people, objects,
 * attractions, albums, documents, files), lists that pair a HeaderResult with items, zero-search
 * lists, history entries, banners, and data-free markers for loading, retry, idle, placeholder and
 * no-connection states. Because the class is sealed, an exhaustive when expression over
 * SearchResultUi stops compiling until a newly added subtype is handled. Every subtype also counts
 * as a SearchResultBase from the items package.
 */
package vk.search.torlevan.cloud.domain.models

import items.SearchResultBase
import vk.search.torlevan.cloud.data.model.SearchResult

sealed class SearchResultUi:SearchResultBase{

    /**
     * As data classes, these rows get equals, hashCode and copy from all constructor properties,
     * so two rows match only if every field matches, positions included.
     */
    data class People(
        val id: String,
        val name: String,
        val avatarId: String,
        val avatarNodeId: String,
        val photoCount: Int,
        val hidden: Boolean,
        val favorite: Boolean,
        val posInBlock: Int,
        val blockPosition: Int,
        val thumbUrl: String?
    ): SearchResultUi()

    data class Object(
        val id: Long,
        val avatarId: String,
        val avatarNodeId: String,
        val count: Long,
        val title: String,
        val posInBlock: Int,
        val blockPosition: Int,
    ): SearchResultUi()

    data class Attraction(
        val id: Long,
        val title: String,
        val count: Long,
        val city: String,
        val country: String,
        val cityEn: String,
        val countryEn: String,
        val avatarId: String,
        val avatarNodeId: String,
        val posInBlock: Int,
        val blockPosition: Int,
    ): SearchResultUi()

    /**
     * The album type reuses the enum nested in the data-layer SearchResult.AlbumResult, so this
     * model changes whenever that enum does.
     */
    data class Album(
        val id: String,
        val title: String,
        val photosCount: Int,
        val iconResId: Int,
        val thumbUrl: String,
        val type: SearchResult.AlbumResult.AlbumType,
        val posInBlock: Int,
    ): SearchResultUi()

    data class Document(
        val id: Int,
        val title: String,
        val count: Long,
        val autoCount: Int,
        val avatarId: String,
        val avatarNodeId: String,
        val posInBlock: Int,
    ): SearchResultUi()

    /**
     * isSelected is the only var in these models. Because it is a constructor property, it takes
     * part in equals and hashCode, so setting it on an instance changes how that instance
     * compares. copy() carries the current selection value.
     */
    data class File(
        val qid: String,
        val name: String,
        val image: String,
        val highlightedText: String,
        val path: String,
        val sha1: String?,
        val isDirectory: Boolean,
        val sizeBytes: Long,
        val updTimestamp: Long?,
        val isFavorite: Boolean,
        val isSuggest: Boolean,
        val thumbnail: String?,
        val thumbnailCompressed: String?,
        val defaultThumbnail: Int,
        val blockPos: Int,
        val posInBlock: Int,
        val kind: String,
        val type: String,
        val nodeId: String?,
        var isSelected: Boolean,
        val fileId: String,
        val searchSource: String,
        val searchPos: Long
    ): SearchResultUi()

    /**
     * The title is stored as an Int rather than text, so two titles compare equal only when the
     * numbers match.
     */
    data class SearchResultTitle(
        val title: Int,
    ): SearchResultUi()

    /**
     * The type here is the outer Type enum, not Banner.Type.
     */
    data class HeaderResult(
        val type: Type,
        val isNeedShowAll: Boolean
    ) : SearchResultUi()

    data class History(
        val text: String
    ): SearchResultUi()

    data class HistoryList(
        val list: List<History>
    ): SearchResultUi()

    /**
     * Each zero-search list is typed to one concrete row class, so a single list cannot mix people
     * with objects or other kinds.
     */
    data class ZeroSearchPeople(val list: List<People>) : SearchResultUi()
    data class ZeroSearchObjects(val list: List<Object>) : SearchResultUi()
    data class ZeroSearchAttractions(val list: List<Attraction>) : SearchResultUi()
    data class ZeroSearchAlbums(val list: List<Album>) : SearchResultUi()
    data class GridFiles(
        val files: List<File>
    ) : SearchResultUi()
    /**
     * Nothing ties the header's Type to the element class of the list, so callers must keep the
     * two consistent.
     */
    data class ResultFilesByContentList(
        val header: HeaderResult,
        val list:List<File>
    ) : SearchResultUi()

    data class ResultFilesList(
        val header: HeaderResult,
        val list:List<File>
    ) : SearchResultUi()

    data class ResultDocumentList(
        val header: HeaderResult,
        val list:List<Document>
    ) : SearchResultUi()
    data class ResultPeopleList(
        val header: HeaderResult,
        val list:List<People>
    ) : SearchResultUi()
    data class ResultAttractionList(
        val header: HeaderResult,
        val list:List<Attraction>
    ) : SearchResultUi()
    data class ResultObjectsList(
        val header: HeaderResult,
        val list:List<Object>
    ) : SearchResultUi()

    data class EmptyState(
        val abRandomValue:Boolean
    ) : SearchResultUi()

    /**
     * The type is written fully qualified as SearchResultUi.Banner.Type so it is not mixed up with
     * the outer Type enum of the same simple name.
     */
    data class Banner(
        val title: Int,
        val subtitle: Int,
        val buttonText: Int,
        val type: SearchResultUi.Banner.Type,
        val icon: Int
    ): SearchResultUi() {

        enum class Type {
            ALLOW,
            ENABLE,
            LOAD
        }
    }

    enum class Type {
        PEOPLE,
        OBJECTS,
        CATEGORIES,
        ATTRACTIONS,
        FILES_NAME,
        FILES_CONTENT,
        HISTORY,
        DOCUMENTS
    }

    /**
     * These are singleton objects with no fields. Each is equal only to itself, and every use
     * shares the one instance.
     */
    object Shimmer2 : SearchResultUi()
    object Loading : SearchResultUi()

    object Retry : SearchResultUi()

    object Idle : SearchResultUi()

    object Placeholder: SearchResultUi()

    // The no-connection row of the compose result grid.
    object NoInternet : SearchResultUi()
}
