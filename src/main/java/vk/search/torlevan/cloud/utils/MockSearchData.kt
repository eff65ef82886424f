/*
 * Builds fixed sample UI search results: people, objects, albums, history suggestions and files.
 * Only sampleObjects and sampleSuggestions are public. People sit in block 0, while objects and
 * files use block 1. Object counts are random but drawn once, when the top-level property is first
 * initialized.
 */
package vk.search.torlevan.cloud.utils

import app.resourceids.Drawables
import kotlin.random.Random
import vk.search.torlevan.cloud.data.model.SearchResult
import vk.search.torlevan.cloud.domain.models.SearchResultUi

/**
 * Twenty-four people whose avatar ids are just their index as text.
 */
private val sampleResults = (1..24).map {
    // posInBlock is zero-based, so person "1" has posInBlock 0 and person "24" has 23.
    SearchResultUi.People(
        id = it.toString(),
        name = "Name$it",
        avatarId = "$it",
        avatarNodeId = "$it",
        photoCount = 0,
        hidden = false,
        favorite = false,
        posInBlock = it - 1,
        blockPosition = 0,
        thumbUrl = null,
    )
}
/**
 * Ids run 1..10 and posInBlock is always the id minus one, giving 0..9.
 */
val sampleObjects = (1..10).map {
    // count comes from nextLong(0, 999), whose upper bound is exclusive, so it falls in 0..998.
    SearchResultUi.Object(
        id = it.toLong(),
        avatarId = "",
        avatarNodeId = "",
        count = Random.nextLong(0, 999),
        title = "Object$it",
        posInBlock = it - 1,
        blockPosition = 1,
    )
}

/**
 * There is one album per AlbumType (FAVOURITE, VIDEO, MAP), and each album's posInBlock equals its
 * id.
 */
private val sampleAlbums = listOf(
    SearchResultUi.Album(
        id = "0",
        title = "Favourite",
        photosCount = 1,
        iconResId = 0,
        thumbUrl = "",
        type = SearchResult.AlbumResult.AlbumType.FAVOURITE,
        posInBlock = 0,
    ),
    SearchResultUi.Album(
        id = "1",
        title = "Video",
        photosCount = 18,
        iconResId = 0,
        thumbUrl = "",
        type = SearchResult.AlbumResult.AlbumType.VIDEO,
        posInBlock = 1,
    ),
    SearchResultUi.Album(
        id = "2",
        title = "Places",
        photosCount = 1,
        iconResId = 0,
        thumbUrl = "",
        type = SearchResult.AlbumResult.AlbumType.MAP,
        posInBlock = 2,
    ),
)

/**
 * Four history texts are wrapped in a single HistoryList.
 */
val sampleSuggestions = SearchResultUi.HistoryList(
    listOf(
        SearchResultUi.History("text1"),
        SearchResultUi.History("text2"),
        SearchResultUi.History("text3"),
        SearchResultUi.History("text4"),
    ),
)

/**
 * The ten files differ only in posInBlock, which runs 1..10, and isFavorite, which is true for
 * even indices, so five are favourites.
 */
private val sampleDocuments = (1..10).map {
    SearchResultUi.File(
        "",
        "Задание по содержанию.docx",
        "No image",
        "No text",
        "/",
        null,
        isDirectory = false,
        sizeBytes = 20482048,
        updTimestamp = 10000000000,
        isFavorite = it % 2 == 0,
        isSuggest = false,
        thumbnail = Drawables.previewIcon.toString(),
        thumbnailCompressed = null,
        defaultThumbnail = Drawables.fileIcon,
        blockPos = 1,
        posInBlock = it,
        kind = "photo",
        type = ".jpg",
        nodeId = null,
        isSelected = false,
        fileId = "123123213213",
        searchSource = "this",
        searchPos = 1L,
    )
}
