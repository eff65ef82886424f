/*
 * Renders one selectable image card for a grid of images. It asks the stories image loader for the
 * bitmap at url and shows a placeholder with a loading animation until that bitmap arrives. It
 * then stacks, in drawing order, the image, an optional shade, a checked or unchecked icon and an
 * optional highlight icon. The caller owns selection: the card only reads checked and reports taps
 * through onToggled.
 */
package ru.pelraro.cloud.stories.ui.story_viewer.ctas

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import ru.pelraro.cloud.stories.R
import ru.pelraro.cloud.stories.di.StoriesInjector
import ru.pelraro.cloud.uikit.compose.components.LoadingAnimation
import ru.pelraro.cloud.uikit.compose.theme.colors.LocalCloudColors

/**
 * A tap anywhere on the card calls onToggled without changing anything locally. The icon changes
 * only after the caller recomposes the card with a new checked value.
 */
@Composable
fun SelectableImageCard(
    url: String,
    checked: Boolean,
    highlighted: Boolean,
    onToggled: () -> Unit
) {
    // Keeps the decoded bitmap across recompositions. It stays null while the load is pending and
    // also when the loader delivers null, and both cases show the placeholder.
    var drawable by remember { mutableStateOf<ImageBitmap?>(null) }
    val context = LocalContext.current
    // This call sits directly in the composition, not in an effect, so it is issued again on each
    // recomposition of the card. Each onReady replaces drawable, converting a null result to null.
    StoriesInjector.imageLoader().loadImage(
        context = context,
        url = url,
        isVideo = false,
        asBitmap = true,
        onReady = {
            drawable = it?.toBitmap()?.asImageBitmap()
        }
    )
    // The 8 dp start padding comes before the clip, so the spacing stays outside the rounded 12 dp
    // shape. The toggle's ripple and touch area are limited to the clipped card.
    Box(
        modifier = Modifier
            .wrapContentSize()
            .padding(start = 8.dp)
            .clip(RoundedCornerShape(12.dp))
            .toggleable(value = checked, onValueChange = { onToggled() }),
        contentAlignment = Alignment.TopStart
    ) {
        if (drawable != null) {
            // drawable is a delegated property, so Kotlin cannot smart-cast it after the null
            // check, and the !! relies on that check just above.
            Image(
                bitmap = drawable!!,
                contentDescription = null,
                modifier = Modifier
                    .width(dimensionResource(R.dimen.cta_image_width))
                    .height(dimensionResource(R.dimen.cta_image_height)),
                contentScale = ContentScale.FillWidth
            )
        } else {
            // The placeholder uses the same dimension resources as the image, so the card keeps
            // its size when the bitmap replaces it.
            Box(
                modifier = Modifier
                    .width(dimensionResource(R.dimen.cta_image_width))
                    .height(dimensionResource(R.dimen.cta_image_height))
                    .background(color = LocalCloudColors.current.icon.secondary)
            ) {
                LoadingAnimation(
                    Modifier
                        .size(28.dp)
                        .align(Alignment.Center),
                )
            }
        }
        // Radial shade under the highlight icon, drawn only for highlighted cards
        Box(
            modifier = Modifier
                .width(130.dp)
                .height(70.dp)
                .align(Alignment.BottomStart)
                .let {
                    // The unhighlighted card keeps an empty, transparent box. For highlighted
                    // cards, a centre y of positive infinity puts the gradient centre on the box's
                    // bottom edge, at x 0, the bottom-left corner. The 0 and 170 values are plain
                    // floats taken from dp, so the brush treats them as pixels. The gradient fades
                    // from the main background colour to transparent.
                    if (highlighted) it
                        .background(
                            brush = Brush.radialGradient(
                                colors = listOf(
                                    LocalCloudColors.current.bg.main,
                                    Color.Transparent
                                ),
                                center = Offset(0.dp.value, Float.POSITIVE_INFINITY),
                                radius = 170.dp.value
                            )
                        )
                    else it
                }
        ) {}
        // Always drawn at the top-end corner, after the image and the shade, so it lies above
        // both.
        Image(
            painter = painterResource(if (checked) R.drawable.ic_cta_checked else R.drawable.ic_cta_unchecked),
            contentDescription = null, // decorative element
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.TopEnd)
                .padding(8.dp)
        )

        // Drawn last, so the highlight icon sits on top of the bottom-start shade it shares a
        // corner with.
        if (highlighted) {
            Image(
                painter = painterResource(R.drawable.ic_cta_highlighted),
                contentDescription = null, // decorative element
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.BottomStart)
                    .padding(8.dp)
            )
        }
    }
}
