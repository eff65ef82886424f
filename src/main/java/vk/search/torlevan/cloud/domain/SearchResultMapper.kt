/*
 * Converts search response models into UI list items, giving each item its zero-based index in its
 * input list as posInBlock. mapResponse picks one file list from the response and maps it
 * privately. Each file gets the response qid, the current query as highlighted text, block
 * position 0, no selection, and an icon resource from ViewUtils2 based on its name and directory
 * flag. The album, attraction, document, object and people mappers do not depend on mapResponse
 * and copy fields across directly. Only albums are filtered: types NONE, OBJECTS and ATTRACTIONS
 * are dropped, as are albums with zero photos.
 */
package vk.search.torlevan.cloud.domain

import ru.pelraro.search.common.extension.takeIfNotEmpty
import vk.search.torlevan.cloud.data.model.SearchResult
import vk.search.torlevan.cloud.data.model.SearchResultData
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.utils.ViewUtils2

/**
 * The only state is the injected ViewUtils2, and every call builds new lists. In mapAlbums the
 * index is assigned after the NONE filter but before the photo-count and type filters. So for the
 * input [A with 0 photos, B] only B is returned, and its posInBlock is 1, not 0.
 */
class SearchResultMapper(private val viewUtils: ViewUtils2) {

    // =========================
    // Top-level
    // =========================

    fun mapResponse(
        result: SearchResultData,
        currentQuery: String,
        isByContent: Boolean,
    ): List<SearchResultUi.File> = buildList {
        // When isByContent is true only cloudFilesContent is mapped and cloudFiles is ignored, and
        // the reverse when it is false; the two lists are never merged.
        val files =
            if (isByContent) result.cloudFilesContent
            else result.cloudFiles

        // An empty selected list gives an empty result, and the per-file mapper is never called.
        if (files.isNotEmpty()) {
            // Every file here gets isSuggests false and blockPos 0, so posInBlock alone orders the
            // items: three files get posInBlock 0, 1 and 2.
            addAll(
                mapContentResults(
                    cloudFiles = files,
                    isSuggests = false,
                    highlightedText = currentQuery,
                    blockPos = 0,
                    qid = result.qid
                )
            )
        }
    }

    // =========================
    // Content results
    // =========================

    private fun mapContentResults(
        cloudFiles: List<SearchResult.CloudFile2>,
        isSuggests: Boolean,
        highlightedText: String,
        blockPos: Int,
        qid: String,
    ): List<SearchResultUi.File> =
        cloudFiles.mapIndexed { index, cloudFile ->
            SearchResultUi.File(
                qid = qid,
                name = cloudFile.name,
                image = "",
                highlightedText = highlightedText,
                path = cloudFile.path,
                sha1 = cloudFile.sha1?.takeIfNotEmpty(),
                isDirectory = cloudFile.isDirective,
                sizeBytes = cloudFile.sizeBytes,
                updTimestamp = cloudFile.updTimestamp,
                isFavorite = cloudFile.isFavorite,
                isSuggest = isSuggests,
                thumbnail = cloudFile.thumbnail,
                thumbnailCompressed = cloudFile.thumbnailCompressed,
                defaultThumbnail = viewUtils.getFileIconRes(cloudFile.name, cloudFile.isDirective),
                blockPos = blockPos,
                posInBlock = index,
                kind = cloudFile.kind,
                type = cloudFile.type,
                nodeId = cloudFile.nodeId,
                isSelected = false,
                fileId = cloudFile.fileId,
                searchSource = cloudFile.searchSource,
                searchPos = cloudFile.searchPos,
            )
        }


    // =========================
    // Albums / Docs / Obj / People
    // =========================

    fun mapAlbums(albums: List<SearchResult.AlbumResult>): List<SearchResultUi.Album> =
        albums
            .asSequence()
            .filter { it.type != SearchResult.AlbumResult.AlbumType.NONE }
            .mapIndexed { index, albumResult ->
                SearchResultUi.Album(
                    id = albumResult.id,
                    title = albumResult.title,
                    photosCount = albumResult.photosCount,
                    iconResId = albumResult.iconResId,
                    thumbUrl = albumResult.thumbUrl,
                    type = albumResult.type,
                    posInBlock = index,
                )
            }
            .filter { it.photosCount != 0 }
            .filter { it.type != SearchResult.AlbumResult.AlbumType.OBJECTS }
            .filter { it.type != SearchResult.AlbumResult.AlbumType.ATTRACTIONS }
            .toList()

    /**
     * No filtering happens, so posInBlock matches the position in the source list, and
     * blockPosition is always 0.
     */
    fun mapAttractions(attractions: List<SearchResult.AttractionResult>): List<SearchResultUi.Attraction> =
        attractions.mapIndexed { index, albumResult ->
            SearchResultUi.Attraction(
                id = albumResult.id,
                title = albumResult.title,
                count = albumResult.count,
                city = albumResult.city,
                country = albumResult.country,
                cityEn = albumResult.cityEn,
                countryEn = albumResult.countryEn,
                avatarId = albumResult.avatarId,
                avatarNodeId = albumResult.avatarNodeId,
                blockPosition = 0,
                posInBlock = index,
            )
        }

    /**
     * Documents get no block position; only posInBlock comes from the input index, and count and
     * autoCount are copied unchanged.
     */
    fun mapDocuments(documents: List<SearchResult.CloudDocument>): List<SearchResultUi.Document> =
        documents.mapIndexed { index, albumResult ->
            SearchResultUi.Document(
                id = albumResult.id,
                title = albumResult.title,
                count = albumResult.count,
                autoCount = albumResult.autoCount,
                avatarId = albumResult.avatarId,
                avatarNodeId = albumResult.avatarNodeId,
                posInBlock = index
            )
        }

    /**
     * The source field name becomes the UI title; the other values keep their names.
     */
    fun mapObjects(objects: List<SearchResult.ObjectResult>): List<SearchResultUi.Object> =
        objects.mapIndexed { index, albumResult ->
            SearchResultUi.Object(
                id = albumResult.id,
                avatarId = albumResult.avatarId,
                avatarNodeId = albumResult.avatarNodeId,
                count = albumResult.count,
                title = albumResult.name,
                blockPosition = 0,
                posInBlock = index
            )
        }

    /**
     * The source faceId becomes the UI id; blockPosition is fixed at 0.
     */
    fun mapPeople(people: List<SearchResult.FaceResult>): List<SearchResultUi.People> =
        people.mapIndexed { index, albumResult ->
            SearchResultUi.People(
                id = albumResult.faceId,
                name = albumResult.name,
                avatarId = albumResult.avatarId,
                avatarNodeId = albumResult.avatarNodeId,
                photoCount = albumResult.photoCount,
                hidden = albumResult.hidden,
                favorite = albumResult.favorite,
                blockPosition = 0,
                posInBlock = index,
                thumbUrl = albumResult.thumbUrl,
            )
        }
}
