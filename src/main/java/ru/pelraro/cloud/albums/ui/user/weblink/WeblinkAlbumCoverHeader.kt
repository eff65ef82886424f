/*
 * Draws a 3:4 album cover header for an album opened by web link. It stacks three layers: the
 * cover image, a dark gradient over the lower part, and a text column with the title, a photo
 * count, a dot, an access caption and a chain icon. The caller passes a State of
 * WeblinkAlbumCoverHeaderState. createHeaderState turns its cover and loading flag into the
 * NewAlbumCoverState that NewAlbumCover reads. While isLoading is true, the title and the caption
 * row are hidden under shimmering placeholders.
 */
package ru.pelraro.cloud.albums.ui.user.weblink

import albums.ui.header.NewAlbumCover
import albums.ui.header.NewAlbumCoverState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import app.branetix.icons.Chain16Icon
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer
import ru.pelraro.cloud.albums.ui.common.easedScrimBrush
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import theme.textstyles.LocalCloudTextStyles

@Composable
internal fun WeblinkAlbumCoverHeader(state: State<WeblinkAlbumCoverHeaderState>) {
    // The context is needed only because the photo count is formatted with getQuantityString,
    // which picks a plural form from itemsCount.
    val context = LocalContext.current
    // createHeaderState reads state.value inside derivedStateOf, so the cover state is recomputed
    // whenever the caller's state changes. remember keeps the same derived object across
    // recompositions, so NewAlbumCover keeps receiving one State object.
    val headerState = remember { derivedStateOf { createHeaderState(state) } }

    // Children of the Box draw in order: the cover first, then the scrim, then the texts on top.
    // Only the bottom corners are rounded (6dp), so the top edge stays square.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(3f / 4f)
            .clip(RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 6.dp, bottomEnd = 6.dp))
            .testTag("album_cover_header")
    ) {
        NewAlbumCover(
            modifier = Modifier.fillMaxSize(),
            state = headerState
        )

        // Darkening scrim behind the texts at the bottom of the cover
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .fillMaxHeight(0.7f)
                .background(brush = easedScrimBrush)
        )

        // The column is pinned to the bottom-start with 16dp padding on three sides, so the texts
        // sit inside the scrim, which covers the lower 70% of the cover.
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
        ) {
            // While loading, the text under the placeholder is the access string at a fixed 200dp
            // width, which only gives the shimmer block its size. Once loaded, the real title is
            // shown on at most two lines and cut with an ellipsis.
            Text(
                text = if (state.value.isLoading) stringResource(ru.pelraro.cloud.resources.R.string.weblink_album_access) else state.value.title,
                modifier = Modifier
                    .then(if (state.value.isLoading) Modifier.width(200.dp) else Modifier)
                    .placeholder(state.value.isLoading, color = LocalCloudColors.current.placeholder.background, shape = RoundedCornerShape(8.dp), highlight = PlaceholderHighlight.shimmer(highlightColor = LocalCloudColors.current.placeholder.highlight))
                    .testTag("WeblinkAlbumScreenTitle"),
                color = LocalCloudColors.current.onOverlay.primary,
                style = LocalCloudTextStyles.current.title,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(Modifier.height(4.dp))
            // The placeholder is set on the whole Row, so the count, dot, caption and icon are
            // covered by one shimmer block while loading.
            Row(
                modifier = Modifier.placeholder(
                    visible = state.value.isLoading,
                    color = LocalCloudColors.current.placeholder.background,
                    shape = RoundedCornerShape(8.dp),
                    highlight = PlaceholderHighlight.shimmer(highlightColor = LocalCloudColors.current.placeholder.highlight),
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // itemsCount is passed twice: first to choose the plural category, then as the
                // format argument. For example, 1 and 5 can select different word forms, each with
                // its number filled in.
                Text(
                    text = context.resources.getQuantityString(ru.pelraro.cloud.resources.R.plurals.photos_number, state.value.itemsCount, state.value.itemsCount),
                    color = LocalCloudColors.current.onOverlay.primary,
                    style = LocalCloudTextStyles.current.caption,
                    maxLines = 1
                )

                Spacer(Modifier.width(6.dp))
                // A middle dot with a 6dp gap on each side separates the count from the access
                // caption.
                Text(
                    text = "·",
                    color = LocalCloudColors.current.onOverlay.primary,
                    style = LocalCloudTextStyles.current.caption
                )
                Spacer(Modifier.width(6.dp))

                // weight(1f, fill = false) measures this caption after the other children and lets
                // it shrink and ellipsize when the row is short of space, so the count and the
                // icon keep their full width.
                Text(
                    text = stringResource(ru.pelraro.cloud.resources.R.string.weblink_album_access),
                    modifier = Modifier.weight(1f, fill = false),
                    color = LocalCloudColors.current.onOverlay.primary,
                    style = LocalCloudTextStyles.current.caption,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )

                Spacer(Modifier.width(6.dp))

                // The icon is decorative, so contentDescription is null and accessibility services
                // skip it.
                Icon(
                    imageVector = VkUiIcons.Outlined.Chain16Icon,
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp),
                    tint = LocalCloudColors.current.onOverlay.primary
                )
            }
        }
    }
}

/**
 * Reading state.value here is what lets the derivedStateOf in WeblinkAlbumCoverHeader track the
 * caller's state.
 */
private fun createHeaderState(state: State<WeblinkAlbumCoverHeaderState>): NewAlbumCoverState =
    NewAlbumCoverState(
        state.value.cover,
        state.value.isLoading,
    )
