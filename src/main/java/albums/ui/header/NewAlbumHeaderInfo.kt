/*
 * Shows an album header: the title, then a caption row with the localized item count and, when
 * sharing is both enabled and active, a participants label that fades in and out. Each field of
 * the incoming state gets its own remembered derived state, so the parts that read a field
 * recompose only when that field changes. While loading, the caption row stretches to full width
 * under a shimmering skeleton placeholder.
 */
package albums.ui.header

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import theme.textstyles.LocalCloudTextStyles
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer
import albums.title.NewAlbumTitle
import albums.title.NewAlbumTitleState
import albums.resources.AlbumResources

@Composable
fun NewAlbumHeaderInfo(
    modifier: Modifier = Modifier,
    state: State<NewAlbumHeaderInfoState>,
    onTextClick: () -> Unit,
) {
    val context = LocalContext.current

    // The derived title state builds a new NewAlbumTitleState only when title or isLoading
    // changes, and NewAlbumTitle receives it as a State so that it reads the value itself.
    val titleState = remember {
        derivedStateOf {
            NewAlbumTitleState(
                title = state.value.title,
                isLoading = state.value.isLoading,
            )
        }
    }

    val itemsCountState = remember {
        derivedStateOf { state.value.itemsCount }
    }

    val isLoadingState = remember {
        derivedStateOf { state.value.isLoading }
    }

    val isSharedState = remember {
        derivedStateOf { state.value.isShared }
    }

    val isSharedEnabledState = remember {
        derivedStateOf { state.value.isSharingEnabled }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        NewAlbumTitle(
            state = titleState,
            onTextClick = onTextClick
        )
        Spacer(modifier = Modifier.size(4.dp))
        // While loading, fillMaxWidth gives the skeleton a full-width bar; otherwise the row wraps
        // its content and the placeholder is not drawn.
        Row(
            modifier = (if (isLoadingState.value) {
                Modifier
                    .fillMaxWidth()
            } else Modifier)
                .placeholder(
                    visible = isLoadingState.value,
                    color = LocalCloudColors.current.skeleton.base,
                    shape = RoundedCornerShape(8.dp),
                    highlight = PlaceholderHighlight.shimmer(
                        highlightColor = LocalCloudColors.current.skeleton.highlight,
                    ),
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = context.resources.getQuantityString(
                    AlbumResources.itemsCountPlural,
                    itemsCountState.value,
                    itemsCountState.value
                ),
                color = LocalCloudColors.current.textColors.secondary,
                style = LocalCloudTextStyles.current.caption,
            )
            // The label shows only when both flags are true, and a change in either one fades it
            // in or out instead of removing it at once.
            AnimatedVisibility(
                visible = isSharedEnabledState.value && isSharedState.value,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Text(
                    text = "2 участника",
                    color = LocalCloudColors.current.textColors.secondary,
                    style = LocalCloudTextStyles.current.caption,
                )
            }
        }
    }
}
