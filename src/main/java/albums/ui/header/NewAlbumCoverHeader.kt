/*
 * Renders an album header as a 3:4 cover image clipped to a shape, with a gradient scrim over its
 * lower part and the title and info block pinned to the bottom-left on top of it. The single
 * incoming State is split into two derived states, one with only the cover source and loading flag
 * and one with the title, count, sharing flags and loading flag. Each child receives only its own
 * slice. Both slices are recomputed from the same source whenever its value changes.
 */
package albums.ui.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.albums.ui.common.easedScrimBrush
import ru.pelraro.cloud.library.cache.fresco.ImageSource

private val defaultState = NewAlbumCoverHeaderState(
    title = "Album title",
    isShared = false,
    isSharingEnabled = false,
    isLoading = false,
    cover = ImageSource.defaultUrl,
    itemsCount = 0
)

@Composable
fun NewAlbumCoverHeader(
    state: State<NewAlbumCoverHeaderState>,
    shape: Shape = RoundedCornerShape(
        topStart = 0.dp,
        topEnd = 0.dp,
        bottomEnd = 6.dp,
        bottomStart = 6.dp
    ),
    onTextClick: () -> Unit,
) {
    // Remembered without keys, so both derived states keep reading the State object passed on the
    // first composition and update when that object's value changes.
    val coverImageState = remember { derivedStateOf { createCoverImageState(state) } }
    val headerState = remember { derivedStateOf { createHeaderState(state) } }
    Column(
        modifier = Modifier.testTag("album_cover_header"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // aspectRatio takes width over height, so 3f / 4f makes the box taller than wide; a 360dp
        // wide header is 480dp tall. The clip applies the shape to every child, and the default
        // shape rounds only the two bottom corners by 6dp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(3f / 4f)
                .clip(shape)
        ) {
            NewAlbumCover(
                modifier = Modifier.fillMaxSize(),
                state = coverImageState
            )
            // Box draws children in order, so this scrim sits above the cover and below the text.
            // It covers the bottom 70% of the height, which is 336dp of a 480dp header.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .fillMaxHeight(0.7f)
                    .background(easedScrimBrush)
            )
            // Anchored to the bottom-start corner and inset 16dp on the left, right and bottom,
            // with no top padding, so the block grows upward from the bottom edge.
            NewAlbumHeaderInfo(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        bottom = 16.dp
                    ),
                state = headerState,
                onTextClick = onTextClick
            )
        }
    }
}

/**
 * Reads state.value inside the derivedStateOf lambda, so the read is tracked and the cover slice
 * is rebuilt when the source state changes.
 */
private fun createCoverImageState(state: State<NewAlbumCoverHeaderState>): NewAlbumCoverState {
    return NewAlbumCoverState(
        cover = state.value.cover,
        isLoading = state.value.isLoading
    )
}

/**
 * isLoading goes into both slices, so the cover and the info block see the same loading flag.
 */
private fun createHeaderState(state: State<NewAlbumCoverHeaderState>): NewAlbumHeaderInfoState {
    return NewAlbumHeaderInfoState(
        title = state.value.title,
        itemsCount = state.value.itemsCount,
        isShared = state.value.isShared,
        isSharingEnabled = state.value.isSharingEnabled,
        isLoading = state.value.isLoading
    )
}
