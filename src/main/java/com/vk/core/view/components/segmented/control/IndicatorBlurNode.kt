/*
 * Draws the segment indicator's card with a blur. It records the card into an offscreen node
 * padded on every side, applies a cached blur effect to that node and draws the node where the
 * card sits. drawBlurred re-records on every call and copies the card's scale and alpha onto the
 * node. clearBlur drops both the recording and the effect once blur is off.
 */
package com.vk.core.view.components.segmented.control

import android.graphics.Canvas
import android.view.View
import androidx.compose.foundation.j1_2
import blur.effect.BlurEffectCache
import motion.ShadowBlur
import kotlin.math.ceil

private const val INDICATOR_SHADOW_RESERVE_DP = 60f

class IndicatorBlurNode {
    private val renderNode = j1_2.a("SegmentIndicator").apply {
        setClipToBounds(false)
    }

    fun clearBlur() {
        renderNode.discardDisplayList()
        renderNode.setRenderEffect(null)
    }

    fun drawBlurred(canvas: Canvas, card: View, blurDp: Float) {
        val density = card.resources.displayMetrics.density
        // Extra space around the card so the blur is not clipped.
        val reserve = ceil(ShadowBlur.blurRadiusPx(INDICATOR_SHADOW_RESERVE_DP, density) * 2f).toInt()
        // The node is padded by reserve on each side, so a 300px card with a reserve of 100px
        // gives a 500px node.
        val width = card.width + reserve * 2
        val height = card.height + reserve * 2
        renderNode.setPosition(0, 0, width, height)
        renderNode.beginRecording(width, height).apply {
            // endRecording runs in finally so the node is not left recording if card.draw throws.
            try {
                translate(reserve.toFloat(), reserve.toFloat())
                card.draw(this)
            } finally {
                renderNode.endRecording()
            }
        }
        // The node is scaled by card.scaleX below, which shrinks the blur too; dividing first
        // keeps the visible blur near blurDp, e.g. 30dp at scale 0.5 is recorded as 60dp.
        val radius = ShadowBlur.blurRadiusPx(blurDp / card.scaleX, density)
        renderNode.setRenderEffect(
            radius.takeIf { it > 0f }?.let {
                BlurEffectCache.getBlurEffect(BlurEffectCache.radiusToKey(it))
            },
        )
        renderNode.pivotX = width / 2f
        renderNode.pivotY = height / 2f
        renderNode.scaleX = card.scaleX
        renderNode.scaleY = card.scaleY
        renderNode.alpha = card.alpha
        val save = canvas.save()
        // Shifting back by reserve puts the card's recorded origin at its layout position plus its
        // horizontal translation; vertical translation is not applied here.
        canvas.translate(
            card.left + card.translationX - reserve,
            card.top - reserve.toFloat(),
        )
        canvas.drawRenderNode(renderNode)
        canvas.restoreToCount(save)
    }
}
