/*
 * Records a copy of a RenderNode shrunk around its centre by a scale factor, and fills the freed
 * border by stretching the source's outermost pixel rows and columns. renderScaled splits the area
 * into a 3×3 grid and sets srcRect and dstRect for each tile; drawTile then maps one onto the
 * other through the shared matrix. The same snapshotNode is re-recorded on every call, so the
 * returned node holds only the latest result, and release drops its display list.
 */
package com.vk.core.view.components.context.menu.utils

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.RenderNode

internal class ScaledSnapshotRenderer {

    private val snapshotNode = RenderNode("ContextMenuScaledSnapshot")
    private val srcRect = RectF()
    private val dstRect = RectF()
    private val matrix = Matrix()

    fun renderScaled(source: RenderNode, scale: Float): RenderNode {
        val srcW = source.width.toFloat()
        val srcH = source.height.toFloat()
        // This is the margin on each side. For a 200×100 source at scale 0.9, cL = 10 and cT = 5,
        // so the centre tile spans 10..190 by 5..95, exactly 90 percent of each side.
        val cL = srcW * (1f - scale) / 2f
        val cT = srcH * (1f - scale) / 2f

        snapshotNode.setPosition(0, 0, source.width, source.height)
        val canvas = snapshotNode.beginRecording()
        try {
            // Nine tiles: the whole source shrinks into the centre, its 1px edges stretch over the margins.
            for (row in 0..2) {
                for (col in 0..2) {
                    // Columns 0 and 2 sample the first and last 1px column and column 1 the full
                    // width, and rows work the same way. So the centre tile receives the whole
                    // source, and each corner tile a single pixel.
                    srcRect.set(
                        if (col == 2) srcW - 1f else 0f,
                        if (row == 2) srcH - 1f else 0f,
                        if (col == 0) 1f else srcW,
                        if (row == 0) 1f else srcH,
                    )
                    dstRect.set(
                        tileStart(col, srcW, cL),
                        tileStart(row, srcH, cT),
                        tileEnd(col, srcW, cL),
                        tileEnd(row, srcH, cT),
                    )
                    drawTile(canvas, source)
                }
            }
        } finally {
            // Ending the recording in finally keeps the node from staying in recording state if
            // drawing throws.
            snapshotNode.endRecording()
        }
        return snapshotNode
    }

    fun release() {
        snapshotNode.discardDisplayList()
    }

    private fun tileStart(index: Int, size: Float, cornerInset: Float) = when (index) {
        0 -> 0f
        1 -> cornerInset
        else -> size - cornerInset
    }

    private fun tileEnd(index: Int, size: Float, cornerInset: Float) = when (index) {
        0 -> cornerInset
        1 -> size - cornerInset
        else -> size
    }

    private fun drawTile(canvas: Canvas, source: RenderNode) {
        // At scale 1 the margins are zero, so the edge and corner tiles are empty and skipped,
        // leaving only the full-size centre tile.
        if (dstRect.isEmpty) return
        matrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.FILL)
        val save = canvas.save()
        try {
            // drawRenderNode paints the whole transformed source, so without this clip each
            // stretched edge tile would spill over its neighbouring tiles.
            canvas.clipRect(dstRect)
            canvas.concat(matrix)
            canvas.drawRenderNode(source)
        } finally {
            canvas.restoreToCount(save)
        }
    }
}
