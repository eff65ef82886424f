/*
 * Provides modifiers for collapse, input blocking and blur. In the blur path, drawWithCache calls
 * buildBlurDrawCache, which sizes a graphics layer with a margin on each side. On every frame,
 * drawBlurLayer records the content into that layer shifted inward by the margin, attaches a
 * cached BlurEffect, and draws the layer shifted back out. The content keeps its position while
 * the blur spreads into the margin.
 */
package com.vk.design.motion.compose

import android.os.Build
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntSize
import com.vk.design.motion.api.LayoutEdge
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import motion.CollapseSpec
import motion.ShadowBlur

fun layoutSpecModifier(modifier: Modifier, fraction: () -> Float, spec: CollapseSpec.Collapse): Modifier {
    return modifier.then(MotionFractionModifier(fraction, spec))
}

/**
 * Поглощает все события указателя, чтобы контент не реагировал на нажатия.
 */
fun pointerInputModifier(modifier: Modifier): Modifier {
    // The Unit key keeps one coroutine for the modifier's lifetime. The endless loop consumes
    // every change of every pointer event and stops only when that coroutine is cancelled.
    return modifier.pointerInput(Unit) {
        awaitPointerEventScope {
            while (true) {
                awaitPointerEvent().changes.forEach { it.consume() }
            }
        }
    }
}

/**
 * Размывает контент на API 31+ через RenderEffect слоя; на более старых версиях возвращает modifier без изменений.
 * @param alpha необязательная прозрачность слоя с размытием.
 */
fun blurModifier(modifier: Modifier, blurRadiusDp: () -> Float, maxBlurRadiusDp: Float, alpha: (() -> Float)? = null): Modifier {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        return modifier
    }
    return modifier.drawWithCache {
        buildBlurDrawCache(maxBlurRadiusDp, blurRadiusDp, alpha, this)
    }
}

/**
 * Gives the child's position along one axis. For parent 100 and child 60, End gives 40 and Center
 * gives 20; a child larger than its parent yields a negative offset.
 */
fun edgeOffset(parentSize: Int, childSize: Int, edge: LayoutEdge): Float = when (edge) {
    LayoutEdge.Start -> 0f
    LayoutEdge.End -> (parentSize - childSize).toFloat()
    LayoutEdge.Center -> (parentSize - childSize) / 2f
}

/**
 * Готовит слой с запасом по краям под размытие и рисует контент через него.
 */
private fun buildBlurDrawCache(blurMaxDp: Float, blurRadiusDp: () -> Float, alpha: (() -> Float)?, drawScope: CacheDrawScope): DrawResult {
    val contentLayer = drawScope.obtainGraphicsLayer()
    val densityScreen = drawScope.density

    // Запас по каждому краю слоя под размытие.
    val additionalBound = (ShadowBlur.dpToPx(blurMaxDp, densityScreen) * 2f).roundToInt()

    val contentSizePx = drawScope.size
    // The layer is the content size plus the margin on both sides, so 100×40 px content with a
    // margin of 12 gets a 124×64 layer.
    val contentSize = IntSize(
        width = contentSizePx.width.roundToInt() + additionalBound * 2,
        height = contentSizePx.height.roundToInt() + additionalBound * 2,
    )
    // Marks whether the layer already holds a recording. It is created anew each time
    // drawWithCache rebuilds its cache, so a size change forces a fresh recording.
    val dryRun = Ref.BooleanRef()

    return drawScope.onDrawWithContent {
        drawBlurLayer(
            blurRadiusDp = blurRadiusDp,
            dryRun = dryRun,
            contentLayer = contentLayer,
            contentSize = contentSize,
            alpha = alpha,
            additionalBound = additionalBound,
            contentScope = this,
        )
    }
}

private fun drawBlurLayer(blurRadiusDp: () -> Float, dryRun: Ref.BooleanRef, contentLayer: GraphicsLayer, contentSize: IntSize, alpha: (() -> Float)?, additionalBound: Int, contentScope: ContentDrawScope) {
    val density = contentScope.density
    val blurRadiusPx = ShadowBlur.dpToPx(blurRadiusDp(), density)
    // Content is recorded on the first draw after a cache rebuild and on every draw without blur.
    // While the radius stays positive, later draws reuse that recording and only update the effect
    // and alpha.
    if (!dryRun.element || blurRadiusPx <= 0f) {
        contentLayer.renderEffect = null
        with(contentScope) {
            contentLayer.record(contentSize) {
                recordBlurContent(additionalBound, contentScope, this)
            }
        }
        dryRun.element = true
    }

    if (blurRadiusPx > 0f) {
        contentLayer.renderEffect = BlurEffectCache.blurEffectFor(radiusPx = blurRadiusPx)
    } else {
        contentLayer.renderEffect = null
    }
    if (alpha != null) {
        contentLayer.alpha = alpha()
    }

    val additionalBoundFloat = additionalBound.toFloat()
    val globalScope = contentScope.drawContext
    // Moves the origin back by the margin so the recorded content lines up with its unblurred
    // position. The finally block restores the transform even if drawing throws.
    globalScope.transform.translate(-additionalBoundFloat, -additionalBoundFloat)
    try {
        contentScope.drawLayer(contentLayer)
    } finally {
        globalScope.transform.translate(additionalBoundFloat, additionalBoundFloat)
    }
}

private fun recordBlurContent(additionalBound: Int, contentScope: ContentDrawScope, drawScope: DrawScope) {
    // Сдвигает контент внутрь слоя на запас под размытие.
    val additionalBoundFloat = additionalBound.toFloat()
    drawScope.drawContext.transform.translate(additionalBoundFloat, additionalBoundFloat)
    try {
        with(contentScope) {
            drawContent()
        }
    } finally {
        drawScope.drawContext.transform.translate(-additionalBoundFloat, -additionalBoundFloat)
    }
}
