package vk.search.torlevan.cloud.utils

import app.resourceids.Drawables
import kotlin.random.Random
import vk.search.torlevan.cloud.data.model.SearchResult
import vk.search.torlevan.cloud.domain.models.SearchResultUi

/**
 * Twenty-four people whose email and phone are just their index as text.
 */
private val sampleResults = (1..24).map {
    SearchResultUi.People(
        id = it.toString(),
        name = "Name$it",
        email = "$it",
        phone = "$it",
        numberOfFaces = 0,
        isImportant = false,
        isOnline = false,
        sourceId = it - 1,
        updateTimeMillis = 0,
        pic = null,
    )
}
/**
 * Ids run 1..10 and sourceId is always the id minus one, giving 0..9.
 */
val sampleObjects = (1..10).map {
    SearchResultUi.Object(
        id = it,
        avatarUrl = "",
        objectId = "",
        postId = Random.nextLong(0, 999),
        name = "Object$it",
        sourceId = it - 1,
        updateTimeMillis = 1,
    )
}

private val sampleAlbums = listOf(
    SearchResultUi.Album(
        id = "0",
        name = "Favourite",
        thumbsSize = 1,
        uid = 0,
        thumbnail = "",
        type = SearchResult.AlbumResult.AlbumType.FAVOURITE,
        updateTimeMillis = 0,
    ),
    SearchResultUi.Album(
        id = "1",
        name = "Video",
        thumbsSize = 18,
        uid = 0,
        thumbnail = "",
        type = SearchResult.AlbumResult.AlbumType.VIDEO,
        updateTimeMillis = 1,
    ),
    SearchResultUi.Album(
        id = "2",
        name = "Places",
        thumbsSize = 1,
        uid = 0,
        thumbnail = "",
        type = SearchResult.AlbumResult.AlbumType.MAP,
        updateTimeMillis = 2,
    ),
)

val sampleSuggestions = SearchResultUi.HistoryList(
    listOf(
        SearchResultUi.History("text1"),
        SearchResultUi.History("text2"),
        SearchResultUi.History("text3"),
        SearchResultUi.History("text4"),
    ),
)

/**
 * Even ids get isFavourite true, so half of the ten files (2, 4, 6, 8, 10) are favourites.
 */
private val sampleDocuments = (1..10).map {
    SearchResultUi.File(
        "",
        "Задание по содержанию.docx",
        "No image",
        "No text",
        "/",
        null,
        isFavourite = it % 2 == 0,
        size = 20482048,
        updateTimeMillis = 10000000000,
        isShared = false,
        busy = false,
        drawableUrl = Drawables.previewIcon.toString(),
        humanFormat = null,
        drawableRes = Drawables.fileIcon,
        icon = 1,
        sourceId = it,
        mimeType = "photo",
        extension = ".jpg",
        thumbUri = null,
        editable = false,
        objectId = "123123213213",
        emptySearchQuery = "this",
        catalogId = 1L,
    )
}
