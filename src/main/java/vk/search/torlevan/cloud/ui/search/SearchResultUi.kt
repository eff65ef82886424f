/*
 * Models each search state and result row as one closed set of values. Singleton objects stand for
 * states that need no data. FailResult carries a message and an optional reason. The data classes
 * describe single people, object, attraction, album and file entries, which are grouped either in
 * plain lists or in result lists paired with a HeaderResult naming the block's category.
 */
package vk.search.torlevan.cloud.ui.search

import common.SearchUiState
import vk.search.torlevan.cloud.data.model.SearchResult

/**
 * Sealed, so a when over it can be exhaustive without an else branch; adding a subclass makes such
 * exhaustive whens fail to compile until they handle the new case.
 */
sealed class SearchResultUi : SearchUiState {
    /**
     * Category held by HeaderResult; it is separate from FailResult.Type, which shares the simple
     * name and must be qualified outside FailResult.
     */
    enum class Type { PEOPLE, OBJECTS, CATEGORIES, ATTRACTIONS, FILES }

    /**
     * Each of these state objects is a single instance with no fields, so equality is identity.
     */
    object Loading : SearchResultUi()
    object Empty : SearchResultUi()
    object Idle : SearchResultUi()
    object Refreshing : SearchResultUi()
    object Dismissed : SearchResultUi()

    data class FailResult(
        val text: String, val type: Type?
    ) : SearchResultUi() {
        /**
         * The type field is nullable, so a failure may carry only its text with no reason.
         */
        enum class Type { BACKEND_PROBLEM, EMPTY }
    }

    data class HeaderResult(
        val type: Type
    ) : SearchResultUi()

    data class People(
        val id: String,
        val name: String,
        val avatarId: String,
        val avatarNodeId: String,
        val photoCount: Int,
        val hidden: Boolean,
        val favorite: Boolean,
        val countYear: Int,
        val posInBlock: Int,
        val blockPosition: Int,
        val thumbUrl: String?
    ) : SearchResultUi()

    data class Object(
        val id: Long,
        val avatarId: String,
        val avatarNodeId: String,
        val count: Long,
        val title: String,
        val posInBlock: Int,
        val blockPosition: Int
    ) : SearchResultUi()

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
        val blockPosition: Int
    ) : SearchResultUi()

    data class Album(
        val id: String,
        val title: String,
        val photosCount: Int,
        val iconResId: Int,
        val thumbUrl: String,
        val type: SearchResult.AlbumResult.AlbumType,
        val posInBlock: Int
    ) : SearchResultUi()

    /**
     * isSelected is the only var in the hierarchy and is part of the generated equals and
     * hashCode, so flipping it in place changes how that instance compares and hashes.
     */
    data class File(
        val qid: String,
        val name: String,
        val image: String,
        val highlightedText: String,
        val path: String,
        val sha1: String?,
        val isDirective: Boolean,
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
        val fileId: String
    ) : SearchResultUi()

    data class PeopleList(
        val list: List<People>
    ) : SearchResultUi()

    data class ObjectList(
        val list: List<Object>
    ) : SearchResultUi()

    data class AttractionList(
        val list: List<Attraction>
    ) : SearchResultUi()

    data class AlbumList(
        val list: List<Album>
    ) : SearchResultUi()

    /**
     * Unlike the plain lists above, these pair a block's items with the header for that block.
     */
    data class ResultPeopleList(
        val header: HeaderResult, val list: List<People>
    ) : SearchResultUi()

    data class ResultObjectsList(
        val header: HeaderResult, val list: List<Object>
    ) : SearchResultUi()

    data class ResultAttractionList(
        val header: HeaderResult, val list: List<Attraction>
    ) : SearchResultUi()

    data class ResultFilesList(
        val header: HeaderResult, val list: List<File>
    ) : SearchResultUi()
}
