/*
 * Shows a one-line, ellipsized album title read from a Compose State, together with a loading
 * flag. A blank title is replaced by a localized hint string in the hint color; any other title is
 * shown in the primary color. While loading, the text gets a fixed width and is covered by a
 * rounded, shimmering skeleton placeholder. Taps call onTextClick.
 */
package albums.title

import albums.R
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer
import theme.textstyles.LocalCloudTextStyles

@Composable
fun NewAlbumTitle(
    state: State<NewAlbumTitleState>,
    onTextClick: () -> Unit
) {
    // Reading state.value during composition makes this composable recompose whenever the held
    // NewAlbumTitleState changes.
    val title = state.value.title
    val isLoading = state.value.isLoading
    // Remembered so the same interaction source survives recompositions; with indication = null
    // below, clicks show no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    val textColor = if (title.isBlank()) {
        LocalCloudColors.current.text.hint
    } else {
        LocalCloudColors.current.text.primary
    }
    // While isLoading, the width is forced to 200dp so the placeholder keeps a fixed size
    // regardless of text length; otherwise the width follows the text.
    Text(
        text =
            if (title.isBlank()) {
                stringResource(R.string.title_new_album)
            } else {
                title
            },
        color = textColor,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = LocalCloudTextStyles.current.title,
        modifier = Modifier
            .run { if (isLoading) width(200.dp) else this }
            .testTag("new-album-title")
            .placeholder(
                visible = isLoading,
                color = LocalCloudColors.current.skeleton.background,
                shape = RoundedCornerShape(8.dp),
                highlight = PlaceholderHighlight.shimmer(
                    highlightColor = LocalCloudColors.current.skeleton.highlight
                )
            ).clickable(
                indication = null,
                interactionSource = interactionSource,
                onClick = onTextClick
            )
    )
}
