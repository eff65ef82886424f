/*
 * Draws a horizontal scrolling row of face cards for the albums main screen, or six placeholder
 * cards while loading. FaceRow picks the mode and passes its inputs to FaceRowContent, which
 * builds the lazy item list and renders it in a LazyRow. Each card takes its bitmap from the
 * avatar cache by face id. Clicks and newly supplied bitmaps go back to the caller through onEvent
 * as AlbumsMainEvent values.
 */
package ru.pelraro.cloud.albums.ui.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import avatar.FaceAvatar


import collections.FaceAvatarCache
import immutable.FaceListHolder
import kotlinx.collections.immutable.ImmutableList
import collections.emptyFaceAvatarCache
import immutable.faceListHolderOf
import kotlinx.collections.immutable.toImmutableList

import app.models.FaceModel


import ru.pelraro.cloud.albums.ui.common.face.FaceCard

import team.vk.cloud.core.utils.android.withLazyListItemPosition

@Composable
fun FaceRow(
    modifier: Modifier = Modifier,
    faces: ImmutableList<FaceModel>,
    avatars: FaceAvatarCache<String, FaceAvatar> = emptyFaceAvatarCache(),
    isShimmer: Boolean = false,
    withEndPadding: Boolean = false,
    onEvent: (AlbumsMainEvent) -> Unit = {},
) {
    // In shimmer mode the given faces, avatars and onEvent are ignored, so placeholder cards use
    // the default no-op handler and never emit events.
    if (isShimmer) {
        FaceRowContent(
            modifier = modifier,
            faces = shimmerFaces,
            avatars = emptyFaceAvatarCache(),
            isShimmer = true,
            withEndPadding = withEndPadding,
        )
        return
    }

    // An empty list emits nothing, not even the padded LazyRow. Shimmer is checked first, so
    // loading still shows placeholders even when faces is empty.
    if (faces.isEmpty()) return

    FaceRowContent(
        modifier = modifier,
        faces = faces,
        avatars = avatars,
        isShimmer = false,
        withEndPadding = withEndPadding,
        onEvent = onEvent,
    )
}

@Composable
private fun FaceRowContent(
    modifier: Modifier = Modifier,
    faces: ImmutableList<FaceModel>,
    avatars: FaceAvatarCache<String, FaceAvatar> = emptyFaceAvatarCache(),
    isShimmer: Boolean = false,
    withEndPadding: Boolean = false,
    onEvent: (AlbumsMainEvent) -> Unit = {},
) {
    val context = LocalContext.current
    // The item-builder lambda is rebuilt only when one of these keys changes. If the caller passes
    // a new onEvent instance on every recomposition, it is rebuilt every time.
    val scope: LazyListScope.() -> Unit = remember(faces, avatars, isShimmer, onEvent, context) {
        {
            // Items are keyed by face id, so ids must be unique within the list, because a LazyRow
            // rejects duplicate keys. A null contentType puts all cards in one reuse pool.
            itemsIndexed(
                faces,
                key = { index, face -> face.id },
                contentType = { _, _ -> null },
            ) { index, face ->
                val finalModifier = Modifier.withLazyListItemPosition(index)
                // A face with no cache entry, or an entry without a bitmap, passes null as
                // cachedBitmap.
                val faceBitmap = avatars[face.id]?.bitmap
                // When the card supplies a bitmap, it is wrapped with the face's thumb into a
                // FaceAvatar and sent as OpenVideoEvent with the face id as itemId.
                FaceCard(
                    modifier = finalModifier,
                    item = face,
                    isShimmeringItem = isShimmer,
                    onClick = { onEvent.invoke(AlbumsMainEvent.ShowFaceItemEvent(context, face)) },
                    cachedBitmap = faceBitmap,
                    onCachedBitmapNeeded = { bitmap ->
                        onEvent.invoke(
                            AlbumsMainEvent.OpenVideoEvent(
                                itemId = face.id,
                                thumb = FaceAvatar(
                                    thumb = face.thumb,
                                    bitmap = bitmap,
                                )
                            )
                        )
                    },
                )
            }
        }
    }

    // Start padding is always 16 dp, and end padding is 16 dp only when withEndPadding is true.
    // Cards sit 6 dp apart.
    LazyRow(
        modifier = modifier
            .fillMaxHeight()
            .testTag("faces_list"),
        contentPadding = PaddingValues(
            start = 16.dp,
            end = if (withEndPadding) 16.dp else 0.dp,
        ),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        content = scope,
    )
}

// Placeholder items rendered in shimmer mode
private val shimmerFaces: ImmutableList<FaceModel> = (1..6).map { index ->
    FaceModel(id = "shimmer-$index", name = "stub")
}.toImmutableList()

/**
 * Five sample faces with distinct ids. Two share the same long name, and photo counts range from
 * 633 to 100000.
 */
private val previewFaces: FaceListHolder<FaceModel> = faceListHolderOf(
    FaceModel(
        id = "face-preview-id-1",
        name = "Leslie",
        photosCount = 100000,
    ),
    FaceModel(
        id = "face-preview-id-2",
        name = "Messi",
        photosCount = 633,
    ),
    FaceModel(
        id = "face-preview-id-3",
        name = "Gladys",
        photosCount = 711,
    ),
    FaceModel(
        id = "face-preview-id-4",
        name = "Some Looong Name Nameee",
        photosCount = 722,
    ),
    FaceModel(
        id = "face-preview-id-5",
        name = "Some Looong Name Nameee",
        photosCount = 922,
    ),
)
