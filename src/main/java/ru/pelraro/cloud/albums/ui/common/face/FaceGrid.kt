/*
 * Shows faces in an adaptive vertical grid, or a shimmer placeholder grid while loading, or an
 * empty-state screen when there are no faces. FaceGrid chooses between real and placeholder data,
 * and FaceGridContent draws either kind. The value read from faceEnabledLocal sets the padding,
 * the spacing, the card size and whether a full-width title row is added. Selection comes in as a
 * set of face ids that is checked for each card.
 */
package ru.pelraro.cloud.albums.ui.common.face

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableList
import app.models.FaceModel
import androidx.compose.ui.res.dimensionResource
import resources.DefaultResourceIds
import resources.PromoDimens
import resources.StringResources
import album.screen.EmptyAlbum
import team.vk.cloud.core.utils.android.withLazyListItemPosition

@Composable
fun FaceGrid(
    faces: ImmutableList<FaceModel>,
    selectedFaceIds: ImmutableSet<String> = persistentSetOf(),
    isShimmer: Boolean = false,
    state: LazyGridState = rememberLazyGridState(),
    onClick: (FaceModel) -> Unit = {},
    onLongClick: (FaceModel) -> Unit = {},
    onSelect: ((FaceModel) -> Unit)? = null,
) {
    // Placeholders get no callbacks, so they fall back to the no-op defaults and a null onSelect.
    if (!isShimmer) {
        FaceGridContent(
            faces = faces,
            selectedFaceIds = selectedFaceIds,
            isShimmer = false,
            state = state,
            onClick = onClick,
            onLongClick = onLongClick,
            onSelect = onSelect
        )
    } else {
        FaceGridContent(
            faces = shimmerFaces,
            selectedFaceIds = selectedFaceIds,
            isShimmer = true,
            state = state,
        )
    }
}

@Composable
private fun FaceGridContent(
    faces: ImmutableList<FaceModel>,
    selectedFaceIds: ImmutableSet<String>,
    isShimmer: Boolean = false,
    state: LazyGridState = rememberLazyGridState(),
    onClick: (FaceModel) -> Unit = {},
    onLongClick: (FaceModel) -> Unit = {},
    onSelect: ((FaceModel) -> Unit)? = null,
) {
    // The shimmer list is never empty, so only an empty real list reaches EmptyAlbum.
    if (faces.isNotEmpty()) {
        val faceEnabled = faceEnabledLocal.current
        // Adaptive columns fit as many cells of at least this width as the padded width allows,
        // counting spacing. For example, a 100dp minimum in 328dp with 12dp gaps gives
        // (328+12)/(100+12), which is 3 columns.
        val adaptiveSize = dimensionResource(PromoDimens.gridMinCellSize)
        LazyVerticalGrid(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = if (faceEnabled) 16.dp else 0.dp,
                    end = 16.dp,
                )
                .testTag("faces_grid"),
            state = state,
            columns = GridCells.Adaptive(adaptiveSize),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalArrangement = Arrangement.spacedBy(if (faceEnabled) 32.dp else 12.dp),
        ) {
            // The title row appears only when faceEnabled is false. Its span of maxLineSpan makes
            // it take a whole row whatever the column count.
            if (!faceEnabled) {
                // Full-width header row above the faces
                item(span = { GridItemSpan(maxLineSpan) }) {
                    FaceGridSingletons.titleLambda(this)
                }
            }
            // Keys are face ids, so they must be unique within the list. Compose lazy grids reject
            // duplicate keys. Stable keys let scroll position and item state follow a face when
            // the list changes.
            itemsIndexed(
                items = faces,
                key = { _, face -> face.id },
            ) { index, face ->
                val itemModifier = Modifier.withLazyListItemPosition(index)
                // This stays null when onSelect is null, so FaceCard gets no name-click handler
                // instead of a no-op one.
                val onSelectLambda: (() -> Unit)? = onSelect?.let { selectCallback -> { selectCallback(face) } }
                // A face is drawn as selected whenever its id is in the set. Ids in the set that
                // match no face have no effect.
                val isSelected = selectedFaceIds.contains(face.id)
                val size =
                    if (faceEnabledLocal.current) {
                        dimensionResource(PromoDimens.faceSizeLarge)
                    } else {
                        dimensionResource(PromoDimens.faceSizeRegular)
                    }
                FaceCard(
                    modifier = itemModifier,
                    item = face,
                    isSelected = isSelected,
                    isShimmeringItem = isShimmer,
                    isInteractionEnabled = !isShimmer,
                    size = size,
                    onClick = { onClick(face) },
                    onLongClick = { onLongClick(face) },
                    onNameClick = onSelectLambda,
                )
            }
        }
    } else {
        EmptyAlbum(DefaultResourceIds.emptyFacesImage, StringResources.emptyFacesTitle, StringResources.emptyFacesSubtitle)
    }
}

/**
 * Fills the loading grid with 100 placeholders whose ids run from shimmer-1 to shimmer-100. The
 * ids are distinct so they work as grid keys.
 */
private val shimmerFaces = List(100) { index ->
    FaceModel(
        id = "shimmer-${index + 1}",
        name = "stub",
    )
}.toImmutableList()

/**
 * This is sample data with very different photo counts and a repeated long name. The ids stay
 * distinct, so keys remain unique.
 */
private val previewFaces = persistentListOf(
    FaceModel(id = "face-preview-id-1", name = "Leslie", photosCount = 100000),
    FaceModel(id = "face-preview-id-2", name = "Messi", photosCount = 633),
    FaceModel(id = "face-preview-id-3", name = "Gladys", photosCount = 711),
    FaceModel(id = "face-preview-id-4", name = "Some Looong Name Nameee", photosCount = 722),
    FaceModel(id = "face-preview-id-5", name = "Some Looong Name Nameee", photosCount = 922),
)
