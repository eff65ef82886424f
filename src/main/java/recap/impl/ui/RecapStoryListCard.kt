/*
 * Draws a clickable list card: a cropped background image fills the card, with the story title in
 * one line at its bottom-left. Unlike RecapStoryCard, it has no dimmed state and no inner padding.
 */
package recap.impl.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.shapes.LocalCloudShapes
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import resources.RecapIcons
import resources.RecapStrings

@Composable
internal fun RecapStoryListCard(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalCloudColors.current
    val shape = LocalCloudShapes.current.card

    // Clipping comes before clickable so the ripple stays inside the card shape. The 1.dp stroke
    // border uses the same shape and is always shown. With no padding, the image runs right to the
    // edges under the border.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clip(shape)
            .clickable(onClick = onClick)
            .border(1.dp, colors.stroke.primary, shape),
    ) {
        // The image has a null contentDescription because the Text below already supplies the
        // title.
        Image(
            painter = painterResource(RecapIcons.listBackground),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // The title is capped at one line and ends with an ellipsis when it is too long. It sits
        // 16.dp in from each side, so it never touches the card edges.
        Text(
            text = stringResource(RecapStrings.title),
            color = colors.text.primary,
            style = LocalCloudTextStyles.current.body,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 12.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
