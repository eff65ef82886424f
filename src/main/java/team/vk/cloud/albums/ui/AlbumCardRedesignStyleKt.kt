/*
 * Builds an album card style from dimension resources and turns it into size modifiers.
 * albumCardRedesignStyle picks stacked-cover dimensions or a single square size based on
 * stackEnabled, and passes fillCell through. The two extensions then read that style: fixed Dp
 * sizes when fillCell is false, proportions of the available width when it is true.
 */
package team.vk.cloud.albums.ui

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

@Composable
fun albumCardRedesignStyle(
    stackEnabled: Boolean,
    fillCell: Boolean = false,
): AlbumCardRedesignStyle {
    // Read once and reused as cell width, cover width and cover height in the non-stacked branch,
    // which makes that cover square.
    val titlePadding = dimensionResource(AlbumDimens.albumCoverSize)
    return if (stackEnabled) {
        AlbumCardRedesignStyle(
            cellWidth = dimensionResource(AlbumDimens.albumStackCellWidth),
            coverWidth = dimensionResource(AlbumDimens.albumStackCoverWidth),
            coverHeight = dimensionResource(AlbumDimens.albumStackCoverHeight),
            coverVerticalPadding = 10.dp,
            horizontalSpacing = 12.dp,
            shape = RoundedCornerShape(dimensionResource(AlbumDimens.albumStackCornerRadius)),
            stackEnabled = true,
            fillCell = fillCell,
        )
    } else {
        AlbumCardRedesignStyle(
            cellWidth = titlePadding,
            coverWidth = titlePadding,
            coverHeight = titlePadding,
            coverVerticalPadding = 0.dp,
            horizontalSpacing = 6.dp,
            shape = RoundedCornerShape(dimensionResource(AlbumDimens.albumCornerRadius)),
            stackEnabled = false,
            fillCell = fillCell,
        )
    }
}

fun AlbumCardRedesignStyle.cardSizeModifier(): Modifier =
    if (fillCell) Modifier.fillMaxWidth() else Modifier.width(cellWidth)

fun AlbumCardRedesignStyle.coverSizeModifier(): Modifier =
    when {
        // fillCell is checked first, so stackEnabled only changes the result when sizes are
        // proportional.
        !fillCell -> Modifier.size(coverWidth, coverHeight)
        stackEnabled -> {
            // Dividing Dp by Dp gives a plain Float. For example, an 80.dp cover in a 100.dp cell
            // takes 0.8 of the width, and the clamp keeps it inside the parent.
            val widthFraction = (coverWidth / cellWidth).coerceIn(0f, 1f)
            val aspect = coverWidth / coverHeight
            Modifier.fillMaxWidth(widthFraction).aspectRatio(aspect)
        }
        else -> {
            val aspect = coverWidth / coverHeight
            Modifier.fillMaxWidth().aspectRatio(aspect)
        }
    }
