/*
 * Draws a button on top of a blurred, clipped copy of a shared backdrop graphics layer, or on a
 * plain tinted background when blur is off. When blurred, the button reports its bounds in root
 * coordinates through onButtonPositioned after each layout pass. Every draw sets the layer's
 * renderEffect and topLeft, so anything else drawing the same layer sees those values. The color
 * helpers build appearances whose pressed and hovered backgrounds match the resting one.
 */
package paradigm.compose.blur

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlurEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.shapes.LocalCloudShapes
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonColors
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudMediumTextButton

@Composable
fun BlurredButton(
    modifier: Modifier = Modifier,
    backdropLayer: GraphicsLayer,
    onButtonPositioned: (Rect) -> Unit,
    blurEnabled: Boolean,
    blurRadius: Float,
    blurredColors: CloudButtonColors = blurredButtonColors(),
    tintedColors: CloudButtonColors = tintedButtonColors(),
    shape: Shape = LocalCloudShapes.current.buttonShape(),
    text: String = "",
    padding: PaddingValues,
    onClick: () -> Unit,
    content: (@Composable RowScope.(color: Color) -> Unit)? = null,
) {
    // The outer Box takes its size from the button, and the blur Box copies that size, so both
    // always cover the same area.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        if (blurEnabled) {
            // blurRadius is in dp and is turned into pixels for the current density: for example,
            // 10f at density 2.0 gives 20 px.
            val blurPx = with(LocalDensity.current) { blurRadius.dp.toPx() }
            // matchParentSize keeps this Box from changing the parent's size, and clip(shape)
            // trims the blur to the button's outline.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .clip(shape)
                    .onGloballyPositioned { onButtonPositioned(it.boundsInRoot()) }
                    .drawWithContent {
                        // Blurs the backdrop layer and shifts it back by the blur radius before drawing it
                        backdropLayer.apply {
                            // With Decal tiling, samples outside the layer count as transparent,
                            // so edges fade instead of repeating border pixels.
                            renderEffect = BlurEffect(
                                blurPx,
                                blurPx,
                                TileMode.Decal,
                            )

                            // The minus applies after rounding: a blurPx of 20.4 gives -20, and
                            // 20.5 gives -21.
                            val offsetPx = -blurPx.roundToInt()
                            topLeft = IntOffset(offsetPx, offsetPx)
                        }
                        // drawLayer runs inside drawWithContent without calling drawContent, so
                        // this Box draws only the backdrop.
                        drawLayer(backdropLayer)
                    },
            )
        }

        // The button comes after the blur Box, so it draws on top of it. The blurEnabled flag
        // chooses between the two color sets.
        CloudMediumTextButton(
            modifier = Modifier.fillMaxWidth(),
            text = text,
            shape = shape,
            appearance = if (blurEnabled) blurredColors else tintedColors,
            style = LocalCloudTextStyles.current.buttonText,
            padding = padding,
            onClick = onClick,
            content = content,
        )
    }
}

/**
 * Resting, pressed and hovered backgrounds are all the blurred color, so presses show no
 * background change.
 */
@Composable
fun blurredButtonColors(): CloudButtonColors = CloudButtonAppearance.custom(
    background = LocalCloudColors.current.buttonBackgrounds().blurred(),
    backgroundPressed = LocalCloudColors.current.buttonBackgrounds().blurred(),
    backgroundHovered = LocalCloudColors.current.buttonBackgrounds().blurred(),
    content = LocalCloudColors.current.buttonContents().onBlurred(),
)

/**
 * Same pattern as the blurred set, but uses the tinted background and its content color.
 */
@Composable
fun tintedButtonColors(): CloudButtonColors = CloudButtonAppearance.custom(
    background = LocalCloudColors.current.buttonBackgrounds().tinted(),
    backgroundPressed = LocalCloudColors.current.buttonBackgrounds().tinted(),
    backgroundHovered = LocalCloudColors.current.buttonBackgrounds().tinted(),
    content = LocalCloudColors.current.buttonContents().onTinted(),
)

/**
 * Same pattern again, built from the empty-state tinted colors.
 */
@Composable
fun emptyStateTintedButtonColors(): CloudButtonColors = CloudButtonAppearance.custom(
    background = LocalCloudColors.current.buttonBackgrounds().emptyStateTinted(),
    backgroundPressed = LocalCloudColors.current.buttonBackgrounds().emptyStateTinted(),
    backgroundHovered = LocalCloudColors.current.buttonBackgrounds().emptyStateTinted(),
    content = LocalCloudColors.current.buttonContents().onEmptyStateTinted(),
)
