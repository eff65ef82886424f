/*
 * Supplies two ready-made composable lambdas for a BoxWithConstraints: one draws a
 * background.negative radial glow from the bottom-left corner with a delete button near the start
 * edge, the other a background.positive glow from the bottom-right corner with a done button near
 * the end edge. Both are stored once as object vals, so callers pass the same lambda instance on
 * every recomposition. Each content function reads the scope's constraints, so it only works as
 * content of BoxWithConstraints.
 */
package team.vk.cloud.elletec.impl.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import app.branetix.icons.Delete28
import app.branetix.icons.Done28
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudCircleButton
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * Кэшированные лямбды градиентов.
 */
internal object ElleTecPredictionGradientSingletons {

    /**
     * Calls the private height variant; exposing it as a val keeps the lambda identity stable
     * across recompositions.
     */
    val heightGradientLambda: @Composable BoxWithConstraintsScope.() -> Unit =
        { heightGradientContent() }

    val sizeGradientLambda: @Composable BoxWithConstraintsScope.() -> Unit =
        { sizeGradientContent() }

    @Composable
    private fun BoxWithConstraintsScope.heightGradientContent() {
        // Constraints are in pixels, so the gradient's centre and radius are in pixels too; for
        // example, maxHeight 1000 gives centre (0, 1000) and radius 800, fading to transparent 800
        // px from the bottom-left corner.
        val maxHeight = constraints.maxHeight.toFloat()
        Box(contentAlignment = Alignment.Center) {
            Box(
                Modifier
                    .fillMaxSize()
                    .graphicsLayer { shadowElevation = 2f }
                    .background(
                        Brush.radialGradient(
                            colors = listOf(
                                LocalCloudColors.current.background.negative,
                                Color.Transparent,
                            ),
                            center = Offset(0f, maxHeight),
                            radius = maxHeight * 0.8f,
                        ),
                    ),
            )
            // Drawn after the gradient box, so it sits above it; the 48.dp start padding keeps it
            // off the left edge.
            CloudCircleButton(
                modifier = Modifier
                    .padding(start = 48.dp)
                    .align(Alignment.CenterStart),
                color = LocalCloudColors.current.background.negative,
                size = 56.dp,
                icon = VkUiIcons.Outlined.Delete28,
                tint = LocalCloudColors.current.icon.contrast,
            )
        }
    }

    @Composable
    private fun BoxWithConstraintsScope.sizeGradientContent() {
        // Centre is the bottom-right corner (maxWidth, maxHeight), yet the radius still uses
        // height: 1080 by 1000 px gives centre (1080, 1000) and radius 800.
        val maxWidth = constraints.maxWidth.toFloat()
        val maxHeight = constraints.maxHeight.toFloat()
        Box(contentAlignment = Alignment.Center) {
            Box(
                Modifier
                    .fillMaxSize()
                    .graphicsLayer { shadowElevation = 2f }
                    .background(
                        Brush.radialGradient(
                            colors = listOf(
                                LocalCloudColors.current.background.positive,
                                Color.Transparent,
                            ),
                            center = Offset(maxWidth, maxHeight),
                            radius = maxHeight * 0.8f,
                        ),
                    ),
            )
            // Mirrors the delete button on the end side, with the positive colour and the done
            // icon.
            CloudCircleButton(
                modifier = Modifier
                    .padding(end = 48.dp)
                    .align(Alignment.CenterEnd),
                color = LocalCloudColors.current.background.positive,
                size = 56.dp,
                icon = VkUiIcons.Outlined.Done28,
                tint = LocalCloudColors.current.icon.contrast,
            )
        }
    }
}
