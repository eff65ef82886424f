/*
 * Draws the trip album's cover header as three stacked layers: a 3:4 cover image clipped to the
 * given shape, a scrim over its lower part, and the title with an optional subtitle on top. All
 * content comes from one observed TripAlbumCoverHeaderState. The cover and loading flag are split
 * out into derived states, so NewAlbumCover and the loading checks read only those fields.
 */
package ru.pelraro.cloud.albums.ui.trips.album

import albums.ui.header.NewAlbumCover
import albums.ui.header.NewAlbumCoverState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cloud.colors.LocalCloudColors
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer
import ru.pelraro.cloud.albums.ui.common.easedScrimBrush
import theme.textstyles.LocalCloudTextStyles

/**
 * The default shape rounds only the two bottom corners by 6dp, and it clips the cover, scrim and
 * text together.
 */
@Composable
internal fun TripAlbumCoverHeader(
    state: State<TripAlbumCoverHeaderState>,
    shape: Shape = RoundedCornerShape(bottomEnd = 6.dp, bottomStart = 6.dp),
) {
    // Both derived states are remembered once and read state.value inside their lambdas, so they
    // follow changes to the passed State and give NewAlbumCover a state built only from cover and
    // isLoading.
    val albumCoverState = remember { derivedStateOf { NewAlbumCoverState(cover = state.value.cover, isLoading = state.value.isLoading) } }
    val isLoadingState = remember { derivedStateOf { state.value.isLoading } }
    // While loading, the subtitle Text takes the full width, so the shimmer spans the row even
    // when the still-empty subtitle would measure near zero width.
    val placeholderModifier = if (isLoadingState.value) Modifier.fillMaxWidth() else Modifier

    Column(
        modifier = Modifier.testTag("album_cover_header"),
        verticalArrangement = Arrangement.Top,
    ) {
        // Box draws its children in call order: cover first, scrim over it, text column on top.
        // With aspectRatio 0.75, a 360dp-wide header is 480dp tall.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(.75f)
                .clip(shape),
        ) {
            NewAlbumCover(
                modifier = Modifier
                    .fillMaxSize(),
                state = albumCoverState,
            )

            // The scrim fills the lower 70% of the cover, for example 336dp of a 480dp header,
            // painted with easedScrimBrush behind the text.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .fillMaxHeight(.7f)
                    .background(brush = easedScrimBrush),
            )

            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            ) {
                Text(
                    text = state.value.title,
                    style = LocalCloudTextStyles.current.title,
                    color = LocalCloudColors.current.text.onImage,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )

                // The spacer and subtitle show while loading, as a shimmering placeholder, or once
                // the subtitle is non-empty. A loaded empty subtitle leaves only the title, with
                // no gap.
                if (isLoadingState.value || (state.value.subtitle.isNotEmpty())) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        modifier = placeholderModifier.placeholder(
                            visible = isLoadingState.value,
                            color = LocalCloudColors.current.placeholder.background,
                            shape = RoundedCornerShape(8.dp),
                            highlight = PlaceholderHighlight.shimmer(
                                highlightColor = LocalCloudColors.current.placeholder.highlight,
                            ),
                        ),
                        text = state.value.subtitle,
                        color = LocalCloudColors.current.text.onImage,
                        style = LocalCloudTextStyles.current.subtitle.copy(lineHeight = 24.sp),
                    )
                }
            }
        }
    }
}
