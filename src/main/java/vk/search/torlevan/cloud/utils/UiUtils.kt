/*
 * Helpers for the search screen that translate between search result models, their section types,
 * filter blocks and screen-open sources, and that turn them into localized labels, counts and ids
 * for display. Several mappers agree on a shared Type, which keys localized titles, the OpenedFrom
 * a result screen is opened with and the SearchResultType stored by filterByType. The placeholder
 * test isPlaceholder underlies both containsOnlyFiles and isFilesSearchState, so both treat
 * loading, title, idle and retry rows as not being real results. The composable helpers must be
 * called from composition because they read string resources or composition locals.
 */
package vk.search.torlevan.cloud.utils

import search.filters2.FilterBlock
import search.filters2.SearchResultsState
import app.resourceids.FilterLabels
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import vk.search.torlevan.cloud.data.model.SearchResultData
import vk.search.torlevan.cloud.data.model.SearchResultType
import vk.search.torlevan.cloud.domain.models.OpenedFrom
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.ui.models.SearchState
import vk.search.torlevan.cloud.domain.models.SearchResultUi.Type

/**
 * Gives the item count shown for a single result: Object, Attraction and Document convert their
 * count to Int, Album uses photosCount, and any other variant yields 0.
 */
internal fun SearchResultUi.getCount(): Int {
    return when (this) {
        is SearchResultUi.Object -> count.toInt()
        is SearchResultUi.Attraction -> count.toInt()
        is SearchResultUi.Album -> photosCount
        is SearchResultUi.Document -> count.toInt()
        else -> 0
    }
}

// Keeps only the results of the given type, all other result lists are emptied.
internal fun SearchResultData.filterByType(type: Type): SearchResultData {
    // type is stored via toSearchResultType, so filtering by DOCUMENTS or CATEGORIES records FULL;
    // for example filterByType(Type.DOCUMENTS) keeps only documents but sets type to FULL, and
    // HISTORY empties every list.
    return this.copy(
        type = type.toSearchResultType(),
        isZeroSearch = false,
        cloudFiles = when (type) {
            Type.FILES_NAME -> this.cloudFiles
            else -> emptyList()
        },
        cloudFilesContent = when (type) {
            Type.FILES_CONTENT -> this.cloudFilesContent
            else -> emptyList()
        },
        objects = when (type) {
            Type.OBJECTS -> this.objects
            else -> emptyList()
        },
        attractions = when (type) {
            Type.ATTRACTIONS -> this.attractions
            else -> emptyList()
        },
        people = when (type) {
            Type.PEOPLE -> this.people
            else -> emptyList()
        },
        albums = when (type) {
            // The CATEGORIES section is the one that keeps albums.
            Type.CATEGORIES -> this.albums
            else -> emptyList()
        },
        documents = when (type) {
            Type.DOCUMENTS -> this.documents
            else -> emptyList()
        },
    )
}

internal fun SearchResultUi.getDocumentCount(): Int {
    return when (this) {
        is SearchResultUi.Document -> this.id
        else -> -1
    }
}

/**
 * Counts source filters whose isEnabled is true; an empty filter list gives 0.
 */
internal fun FilterBlock.SearchSourceBlock.countSelected(): Int {
    return this.filters.filter { it.isEnabled }.size
}

@Composable
internal fun FilterBlock.getHeaderTitle(): String {
    return when (this) {
        is FilterBlock.FileTypesBlock -> stringResource(FilterLabels.file_types)
        is FilterBlock.SearchSourceBlock -> stringResource(FilterLabels.search_sources)
        else -> "-1"
    }
}

@Composable
internal fun Type.getHeaderTitle(): String {
    // The when has no else branch, so adding a Type constant will not compile until it gets a
    // title here.
    return when (this) {
        Type.PEOPLE -> stringResource(FilterLabels.people)
        Type.OBJECTS -> stringResource(FilterLabels.objects)
        Type.ATTRACTIONS -> stringResource(FilterLabels.attractions)
        Type.DOCUMENTS -> stringResource(FilterLabels.documents)
        Type.CATEGORIES -> stringResource(FilterLabels.categories)
        Type.FILES_NAME -> stringResource(FilterLabels.files_by_name)
        Type.FILES_CONTENT -> stringResource(FilterLabels.files_by_content)
        Type.HISTORY -> stringResource(FilterLabels.history)
    }
}

/**
 * DOCUMENTS, CATEGORIES and HISTORY have no album source here and, together with both file types,
 * fall back to FILES.
 */
internal fun Type.toOpenedFrom(): OpenedFrom {
    return when (this) {
        Type.PEOPLE -> OpenedFrom.ALBUM_PEOPLE
        Type.OBJECTS -> OpenedFrom.ALBUM_OBJECTS
        Type.ATTRACTIONS -> OpenedFrom.ALBUM_ATTRACTIONS
        Type.DOCUMENTS -> OpenedFrom.DOCUMENTS
        else -> OpenedFrom.FILES
    }
}

@Composable
internal fun OpenedFrom.getHintValue(isFolder: Boolean): String {
    // Only the three album sources get a label of their own; every other source leaves type empty
    // and takes the generic hint below.
    val type = when (this) {
        OpenedFrom.ALBUM_PEOPLE -> stringResource(FilterLabels.people)
        OpenedFrom.ALBUM_ATTRACTIONS -> stringResource(FilterLabels.attractions)
        OpenedFrom.ALBUM_OBJECTS -> stringResource(FilterLabels.objects)
        else -> ""
    }
    // An empty label picks the hint, with the folder variant when isFolder is true; ALBUM_PEOPLE,
    // for instance, returns the people label whatever isFolder is.
    return if (type.isEmpty()) {
        if (isFolder) stringResource(FilterLabels.search_hint_folder) else stringResource(FilterLabels.search_hint)
    } else {
        type
    }
}

// Hides the keyboard and clears focus as soon as the content starts scrolling.
@Composable
internal fun getNestedScrollConnection(): NestedScrollConnection {
    val keyboardController: SoftwareKeyboardController? =
        LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // remember has no keys, so the connection and the controller and focus manager it captured are
    // created once per call site and kept across recompositions.
    return remember {
        object : NestedScrollConnection {
            override fun onPreScroll(
                available: Offset,
                source: NestedScrollSource,
            ): Offset {
                // Runs on every pre-scroll event, so hiding and clearing focus repeat for as long
                // as the user scrolls.
                keyboardController?.hide()
                focusManager.clearFocus()
                // Returning Offset.Zero consumes nothing, so the child still receives the full
                // scroll delta.
                return Offset.Zero
            }
        }
    }
}

/**
 * Only the people, objects, attractions and both file types have a matching SearchResultType;
 * every other Type becomes FULL.
 */
internal fun Type.toSearchResultType(): SearchResultType {
    return when (this) {
        Type.PEOPLE -> SearchResultType.PEOPLE
        Type.OBJECTS -> SearchResultType.OBJECTS
        Type.ATTRACTIONS -> SearchResultType.ATTRACTIONS
        Type.FILES_NAME -> SearchResultType.FILES_NAME
        Type.FILES_CONTENT -> SearchResultType.FILES_CONTENT
        else -> SearchResultType.FULL
    }
}

/**
 * Counts entries only for the list wrapper variants; single items and placeholders give -1, which
 * callers can tell apart from an empty list's 0.
 */
internal fun SearchResultUi.getItemsSize(): Int {
    return when (this) {
        is SearchResultUi.ResultPeopleList -> list.size
        is SearchResultUi.ResultObjectsList -> list.size
        is SearchResultUi.ResultFilesByContentList -> list.size
        is SearchResultUi.ResultFilesList -> list.size
        is SearchResultUi.ResultAttractionList -> list.size
        is SearchResultUi.ResultDocumentList -> list.size
        else -> -1
    }
}

/**
 * Album returns its thumbUrl while the other four variants return avatarNodeId; any other variant
 * gives an empty string.
 */
internal fun SearchResultUi.getText(): String {
    return when(this) {
        is SearchResultUi.Attraction -> avatarNodeId
        is SearchResultUi.Album -> thumbUrl
        is SearchResultUi.Document -> avatarNodeId
        is SearchResultUi.Object -> avatarNodeId
        is SearchResultUi.People -> avatarNodeId
        else -> ""
    }
}

/**
 * The id here is the item's posInBlock, its position in its block, so it is unique only inside one
 * block; variants without it give -1.
 */
internal fun SearchResultUi.getResultId(): Int {
    return when(this) {
        is SearchResultUi.Attraction -> posInBlock
        is SearchResultUi.Album -> posInBlock
        is SearchResultUi.Document -> posInBlock
        is SearchResultUi.File -> posInBlock
        is SearchResultUi.Object -> posInBlock
        is SearchResultUi.People -> posInBlock
        else -> -1
    }
}

/**
 * These five variants are the rows that containsOnlyFiles and isFilesSearchState drop before
 * checking what kind of results are present.
 */
internal fun SearchResultUi.isPlaceholder(): Boolean {
    return this is SearchResultUi.SearchResultTitle || this is SearchResultUi.Shimmer2 || this is SearchResultUi.Placeholder
        || this is SearchResultUi.Idle || this is SearchResultUi.Retry
}

internal fun SearchResultsState.containsOnlyFiles(): Boolean {
    // Works on a mutable copy so removeAll leaves the state's own items untouched.
    val resultItems = this.items.toMutableList().apply {
        removeAll { it.isPlaceholderItem() }
    }
    // A list with nothing but placeholders counts as files-only: [Shimmer2, File] and [] both give
    // true, while [File, People] gives false.
    return if (resultItems.isEmpty()) {
        true
    } else {
        resultItems.all { it is SearchResultUi.File }
    }
}

private fun SearchResultUi.isPlaceholderItem(): Boolean {
    return this.isPlaceholder()
}

internal fun SearchResultUi.getSubtitle(): String {
    return when (this) {
        is SearchResultUi.Attraction -> title
        is SearchResultUi.Album -> title
        is SearchResultUi.Document -> title
        is SearchResultUi.Object -> title
        is SearchResultUi.People -> name
        else -> ""
    }
}

/**
 * Both list wrappers and single items map to a section type, single Album items map to CATEGORIES,
 * and any case not listed falls back to HISTORY.
 */
internal fun SearchResultUi.getResultType(): Type {
    return when(this) {
        is SearchResultUi.ResultPeopleList -> Type.PEOPLE
        is SearchResultUi.ResultObjectsList -> Type.OBJECTS
        is SearchResultUi.ResultAttractionList -> Type.ATTRACTIONS
        is SearchResultUi.Album -> Type.CATEGORIES
        is SearchResultUi.ResultDocumentList -> Type.DOCUMENTS
        is SearchResultUi.ResultFilesByContentList -> Type.FILES_CONTENT
        is SearchResultUi.ResultFilesList -> Type.FILES_NAME
        is SearchResultUi.People -> Type.PEOPLE
        is SearchResultUi.Object -> Type.OBJECTS
        is SearchResultUi.Attraction -> Type.ATTRACTIONS
        is SearchResultUi.Document -> Type.DOCUMENTS
        else -> Type.HISTORY
    }
}

/**
 * Plain type check on one item, the same one containsOnlyFiles applies to each item that is not a
 * placeholder.
 */
internal fun isFileItem(item: SearchResultUi): Boolean = item is SearchResultUi.File

/**
 * A success state whose real results are all files, by the same test as containsOnlyFiles.
 */
internal fun isFilesSearchState(state: SearchState): Boolean {
    // Loading, error and any other state that is not Success never count as a files search, even
    // when empty.
    if (state !is SearchState.Success) return false
    val resultItems = state.items.filterNot { it.isPlaceholder() }
    return resultItems.isEmpty() || resultItems.all { it is SearchResultUi.File }
}
