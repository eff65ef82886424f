/*
 * Draws a clickable story card: a cropped cover image fills the card, with a caption and a small
 * icon centred along its bottom. isContentDimmed switches between two looks. When it is false, the
 * card gets an accent-coloured border and the content draws at full opacity. When it is true, the
 * border is dropped and the content fades to 60% opacity.
 */
package recap.impl.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.shapes.LocalCloudShapes
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import resources.RecapColors
import resources.RecapIcons
import resources.RecapStrings

@Composable
internal fun RecapStoryCard(
    isContentDimmed: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalCloudColors.current
    val shape = LocalCloudShapes.current.card
    // This inner rounded shape takes its radius from RecapColors and clips the padded content, so
    // the image has its own corners inside the card's outer shape.
    val overlayShape = RoundedCornerShape(dimensionResource(RecapColors.cornerRadius))

    // The modifier order matters. Clipping before clickable keeps the ripple inside the card
    // shape. Border sits before padding, so it is drawn at the card's edge, outside the faded
    // content. Alpha and the inner clip come after padding, so only the inset content fades and is
    // rounded. For example, with isContentDimmed = true there is no border, and the image and
    // caption draw at 0.6 alpha.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clip(shape)
            .clickable(onClick = onClick)
            .then(
                if (isContentDimmed) Modifier
                else Modifier.border(
                    dimensionResource(RecapColors.borderWidth),
                    colors.accent.primary,
                    shape,
                ),
            )
            .padding(dimensionResource(RecapColors.contentPadding))
            .alpha(if (isContentDimmed) 0.6f else 1f)
            .clip(overlayShape),
    ) {
        Image(
            painter = painterResource(RecapIcons.cover),
            contentDescription = stringResource(RecapStrings.title),
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop,
        )
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(RecapStrings.caption),
                color = colors.text.primary,
                style = LocalCloudTextStyles.current.caption,
            )
            // The icon has a null contentDescription because it is decorative next to the caption
            // text.
            Image(
                painter = painterResource(RecapIcons.titleIcon),
                contentDescription = null,
            )
        }
    }
}
