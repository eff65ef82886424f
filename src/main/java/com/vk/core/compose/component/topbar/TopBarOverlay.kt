package com.vk.core.compose.component.topbar

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.inset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.defaults.TopBarDefaults

/**
 * A top gradient drawn behind the content. It covers the status bar, the overlapped part of the
 * top bar and an optional [belowExtension] below it.
 */
class TopBarOverlay(
    statusBarHeight: Dp,
    topBarOverlapHeight: Dp,
    belowExtension: Dp = 0.dp,
) : Gradient() {

    /**
     * Each value is held in Compose state, so changing it after construction invalidates the layer
     * and the draw pass that read it.
     */
    private val statusBarHeightState = mutableStateOf(statusBarHeight)
    private val overlapHeightState = mutableStateOf(topBarOverlapHeight)
    private val belowExtensionState = mutableStateOf(belowExtension)

    override var statusBarHeight: Dp
        get() = statusBarHeightState.value
        set(value) { statusBarHeightState.value = value }

    var overlapHeight: Dp
        get() = overlapHeightState.value
        set(value) { overlapHeightState.value = value }

    var belowExtension: Dp
        get() = belowExtensionState.value
        set(value) { belowExtensionState.value = value }

    override fun Modifier.drawingModifier(): Modifier {
        return this
            .graphicsLayer { applyClip() }
            .drawBehind { drawBehindOverlay() }
    }

    /**
     * Clips the layer only when nothing extends below the bar.
     */
    private fun GraphicsLayerScope.applyClip() {
        // A layer that clips cannot draw outside its bounds, so clipping is turned off whenever
        // the gradient must reach below the bar.
        clip = belowExtension == 0.dp
    }

    /**
     * Insets the drawing area from the bottom so the gradient spans the status bar, the overlap
     * and the extension below the bar.
     */
    private fun DrawScope.drawBehindOverlay() {
        val totalHeight = with(this) {
            statusBarHeight.toPx() +
                overlapHeight.toPx() +
                belowExtension.toPx()
        }
        // Example: a 200px tall node with a 24px status bar, 56px overlap and 0px extension gives
        // 200 - 80 = 120px inset from the bottom, leaving an 80px rect. If the total exceeds the
        // node height the inset is negative and the rect grows past the bottom edge.
        val clipDepth = size.height - totalHeight
        inset(left = 0f, top = 0f, right = 0f, bottom = clipDepth) {
            drawRect(brush = TopBarDefaults.defaults.titleFadeBrush)
        }
    }
}
