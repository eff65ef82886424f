/*
 * Provides a draw modifier that hands the node's content drawing to a TopBarShadowRenderer, along
 * with the rounded-up layout size and the current shadows. The element is a data class, so Compose
 * compares elements by shadows to decide whether update runs; update puts the new shadows into the
 * existing node and requests a redraw. The renderer calls back with a canvas, and the content is
 * drawn into it through a temporarily redirected draw context.
 */
package com.vk.core.compose.component.topbar

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.invalidateDraw
import kotlin.math.ceil

internal data class FrameShadowElement(
    private val shadows: ResolvedTopBarContentShadows,
) : ModifierNodeElement<FrameShadowNode>() {
    override fun create(): FrameShadowNode = FrameShadowNode(shadows)

    override fun update(node: FrameShadowNode) {
        node.shadows = shadows
        node.invalidateDraw()
    }
}

internal class FrameShadowNode(
    var shadows: ResolvedTopBarContentShadows,
) : Modifier.Node(), DrawModifierNode {
    private val shadowRenderer = TopBarShadowRenderer()

    override fun ContentDrawScope.draw() {
        shadowRenderer.draw(
            targetCanvas = drawContext.canvas,
            width = ceil(size.width).toInt(),
            height = ceil(size.height).toInt(),
            shadows = shadows,
        ) { canvas ->
            drawWithLayer(this, canvas)
        }
    }

    // Draws the node content into the given canvas, restoring the draw context afterwards
    private fun drawWithLayer(
        drawScope: ContentDrawScope,
        canvas: Canvas,
    ) {
        val layoutDirection = drawScope.layoutDirection
        val size = drawScope.size
        val density = drawScope.drawContext.density
        val previousLayoutDirection = drawScope.drawContext.layoutDirection
        val previousCanvas = drawScope.drawContext.canvas
        val previousSize = drawScope.drawContext.size
        val previousLayer = drawScope.drawContext.graphicsLayer
        // The context is pointed at the renderer's canvas so drawContent writes there, with
        // graphicsLayer cleared meanwhile.
        drawScope.drawContext.let { ctx ->
            ctx.density = drawScope
            ctx.layoutDirection = layoutDirection
            ctx.canvas = canvas
            ctx.size = size
            ctx.graphicsLayer = null
        }
        canvas.save()
        try {
            with(drawScope) {
                drawContent()
            }
        } finally {
            // Runs even if drawContent throws, undoing the save and restoring every saved context
            // field so later drawing goes to the original target.
            canvas.restore()
            drawScope.drawContext.let { ctx ->
                ctx.density = density
                ctx.layoutDirection = previousLayoutDirection
                ctx.canvas = previousCanvas
                ctx.size = previousSize
                ctx.graphicsLayer = previousLayer
            }
        }
    }

    override fun onReset() {
        // onReset runs when Compose recycles the node, and the renderer's invalidate is called
        // there.
        shadowRenderer.invalidate()
    }
}
