/*
 * Records a node's content into a shared layer, draws it, then copies the area under each active
 * target, padded by the blur radius, into that target's own layer. Bounds are read inside the draw
 * lambda, so a bounds change through the slot invalidates drawing and refreshes the copies.
 */
package paradigm.compose.blur

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.unit.toIntSize

fun Modifier.drawBlurBackdrop(
    gridLayer: GraphicsLayer,
    blurPx: Float,
    targets: List<BlurBackdropTarget>
): Modifier {
    return this.drawWithContent {
        drawBlurredLayers(
            gridLayer = gridLayer,
            targets = targets,
            blurPx = blurPx
        )
    }
}

private fun ContentDrawScope.drawBlurredLayers(
    gridLayer: GraphicsLayer,
    targets: List<BlurBackdropTarget>,
    blurPx: Float
) {
    gridLayer.record(
        size = size.toIntSize()
    ) {
        // The content is drawn by the outer content scope into the recorded layer
        this@drawBlurredLayers.drawContentRecord()
    }
    drawLayer(gridLayer)

    for (backdropLayer in targets) {
        val rect = backdropLayer.rect.value
        val isActive = backdropLayer.active
        val blurredLayer = backdropLayer.layer

        // Inactive targets and ones still at exactly Rect.Zero, as a fresh slot is until
        // updateBounds runs, keep whatever their layer last recorded.
        if (!isActive || rect == Rect.Zero) continue

        // For example, bounds (100, 200, 300, 400) with blurPx 10 become (90, 190, 310, 410), a
        // 220 by 220 recording shifted by (-90, -190) so that corner lands at the origin.
        val expandedRect = rect.inflate(blurPx)
        blurredLayer.record(
            size = expandedRect.size.toIntSize()
        ) {
            drawTranslatedLayer(
                rect = expandedRect,
                gridLayer = gridLayer
            )
        }
    }
}

private fun ContentDrawScope.drawContentRecord() = drawContent()

private fun DrawScope.drawTranslatedLayer(
    rect: Rect,
    gridLayer: GraphicsLayer
) {
    val dx = -rect.left
    val dy = -rect.top
    drawContext.transform.translate(dx, dy)
    try {
        drawLayer(gridLayer)
    } finally {
        // Undoing the shift in finally keeps the transform from leaking into later drawing even if
        // drawing the layer throws.
        drawContext.transform.translate(-dx, -dy)
    }
}

@Composable
fun rememberBlurBackdropSlot(): BlurBackdropSlot {
    val layer = rememberGraphicsLayer()
    val rectState = remember { mutableStateOf(Rect.Zero) }

    // Keyed on the layer, so the slot is rebuilt only if the layer changes, while the bounds state
    // carries over.
    return remember(layer) {
        BlurBackdropSlot(
            layer = layer,
            rectState = rectState
        )
    }
}
