/*
 * Draw node that cross-fades and blurs button content across transitions. Each draw records the
 * child content into the current layer and asks the frame controller for a guarded frame. The
 * planner then turns that frame into layer alphas and a blur, and the node composites the current
 * and retained layers into an output layer and draws it with a blur effect. A transition version
 * change, or under some conditions a width change count change, swaps the two content layers so
 * the old content stays in the retained layer. The three layers exist only between onAttach and
 * onDetach, and tap pulses are handled by the delegated pulse node.
 */
package com.vk.core.compose.component.button.animation

import android.os.Build
import android.os.SystemClock
import androidx.compose.ui.graphics.BlurEffect
import androidx.compose.ui.graphics.RenderEffect
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.requireGraphicsContext
import androidx.compose.ui.unit.IntSize

internal class PhotonButtonContentTransitionNode(
    private var controller: ButtonAnimationController,
    private var transitionVersion: Int,
    private var guardedTransitionVersion: Int,
) : DelegatingNode(), DrawModifierNode {

    private val pulseNode = delegate(PhotonButtonPulseNode(controller))
    /**
     * The last width change count acted on, compared on each draw against
     * controller.widthChangeCount.
     */
    private var appliedTransitionVersion = controller.widthChangeCount
    /**
     * Set by updateParams and consumed on the next draw, right before new content is recorded.
     */
    private var transitionPending = false
    private val animationClock = PhotonButtonFrameController()
    private val blurPlanner = PhotonButtonContentPlanner()
    private var lastPlan: PhotonButtonContentDrawPlan? = null
    private var currentLayer: GraphicsLayer? = null
    private var retainedLayer: GraphicsLayer? = null
    private var outputLayer: GraphicsLayer? = null
    /**
     * True while the controller has been busy since the last swap. Once the controller is idle and
     * the new state alpha reaches 1, the inherited blur is cleared.
     */
    private var settling = false

    override fun onAttach() {
        currentLayer = requireGraphicsContext().createGraphicsLayer()
        retainedLayer = requireGraphicsContext().createGraphicsLayer()
        outputLayer = requireGraphicsContext().createGraphicsLayer()
    }

    override fun onDetach() {
        currentLayer?.let { requireGraphicsContext().releaseGraphicsLayer(it) }
        retainedLayer?.let { requireGraphicsContext().releaseGraphicsLayer(it) }
        outputLayer?.let { requireGraphicsContext().releaseGraphicsLayer(it) }
        currentLayer = null
        retainedLayer = null
        outputLayer = null
        settling = false
        // Resynced to the controller so that a reattach does not swap layers for width changes
        // made while detached.
        appliedTransitionVersion = controller.widthChangeCount
        transitionPending = false
        lastPlan = null
        blurPlanner.reset()
        animationClock.reset()
    }

    fun updateParams(
        controller: ButtonAnimationController,
        transitionVersion: Int,
        guardedTransitionVersion: Int,
        startAnimationVersion: Int,
    ) {
        this.controller = controller
        pulseNode.setController(controller)
        if (this.transitionVersion != transitionVersion) {
            transitionPending = true
            this.transitionVersion = transitionVersion
        }
        // A guarded version change restarts the frame clock at the current uptime with
        // startAnimationVersion.
        if (this.guardedTransitionVersion != guardedTransitionVersion) {
            animationClock.start(
                controllerAnimationVersion = startAnimationVersion,
                uptimeMillis = SystemClock.uptimeMillis(),
            )
            this.guardedTransitionVersion = guardedTransitionVersion
        }
    }

    override fun ContentDrawScope.draw() {
        // This must run before recording. After a swap the old content sits in the retained layer,
        // and the record below overwrites only the new current layer.
        applyTransitionVersion(controller.widthChangeCount)
        val contentLayer = currentLayer ?: return
        val availableSize = coercedSize()
        contentLayer.record(size = availableSize) { this@draw.drawContent() }

        val guardedFrame = animationClock.resolveFrame(
            frame = controller.frameState,
            controllerAnimationVersion = controller.revision,
            uptimeMillis = SystemClock.uptimeMillis(),
        )
        val plan = blurPlanner.buildPlan(
            frame = guardedFrame.frame,
            preserveVisibleComposite = guardedFrame.preserveVisibleComposite,
        )
        val renderPlan = plan.compositeRenderPlan(
            size = plan.resolveSize(currentSize = availableSize, retainedSize = retainedLayer?.size),
        )
        val surface = outputLayer ?: return

        surface.record(size = renderPlan.size) {
            drawPlanLayers(
                plan = renderPlan,
                currentLayer = contentLayer,
                retainedLayer = retainedLayer,
            )
        }
        drawBlurredLayer(
            layer = surface,
            blurDp = renderPlan.blurDp,
            contentSize = availableSize,
        )
        lastPlan = plan

        if (controller.isBusy) {
            settling = true
        } else if (settling && guardedFrame.frame.newStateAlpha >= 1f) {
            settling = false
            blurPlanner.clearInherited()
        }
    }

    // Swaps the current and retained layers when a new transition starts, or when the content version
    // changed while the previous plan was not showing only the retained content.
    private fun applyTransitionVersion(contentTransitionVersion: Int) {
        val transitionChanged = appliedTransitionVersion != contentTransitionVersion
        val previousPlan = lastPlan
        val previousPlanAlive = previousPlan.retainsRetainedContent()
        val needsLayerSwap = transitionPending || (transitionChanged && !previousPlanAlive)
        if (!needsLayerSwap) {
            if (transitionChanged) {
                appliedTransitionVersion = contentTransitionVersion
            }
            return
        }
        val transitionActive = transitionPending
        // Short-circuit: the controller's transition flag is consumed only for a pending
        // transition, never for a width-only swap. When it is consumed, the inherited source blur
        // starts from zero.
        val consumeInheritedBlur = transitionActive && controller.consumeTransitionFlag()
        // On the first draw lastPlan is null, so nothing is inherited.
        lastPlan?.let { blurPlanner.inheritFrom(it, resetInheritedSourceBlur = consumeInheritedBlur) }
        swapLayers()
        appliedTransitionVersion = contentTransitionVersion
        transitionPending = false
    }

    private fun swapLayers() {
        val contentLayer = currentLayer ?: return
        val retainedLayer = retainedLayer ?: return
        val framePair = PhotonButtonRawLayerPair(
            current = contentLayer,
            retained = retainedLayer,
        ).swap()
        currentLayer = framePair.current
        this@PhotonButtonContentTransitionNode.retainedLayer = framePair.retained
        // A swap starts a new settle cycle, and settling is set again only by a later busy draw.
        settling = false
    }

    private fun PhotonButtonContentDrawPlan?.retainsRetainedContent(): Boolean {
        val layers = this?.layers.orEmpty()
        return layers.any { it.layer == PhotonButtonContentLayer.Retained } &&
            layers.none { it.layer == PhotonButtonContentLayer.Current }
    }

    private fun ContentDrawScope.coercedSize(): IntSize {
        // Each side is at least 1 px, so content 0.6 px wide still gets a 1 px layer.
        return IntSize(
            size.width.toInt().coerceAtLeast(1),
            size.height.toInt().coerceAtLeast(1),
        )
    }

    private fun createBlurEffect(radiusPx: Float): RenderEffect? {
        if (Build.VERSION.SDK_INT >= 31 && radiusPx > 0f) {
            return BlurEffect(radiusPx, radiusPx, TileMode.Decal)
        }
        return null
    }

    private fun DrawScope.drawPlanLayers(
        plan: PhotonButtonContentCompositeRenderPlan,
        currentLayer: GraphicsLayer?,
        retainedLayer: GraphicsLayer?,
    ) {
        for (layerEntry in plan.layers) {
            val layer = when (layerEntry.layer) {
                PhotonButtonContentLayer.Current -> currentLayer
                PhotonButtonContentLayer.Retained -> retainedLayer
            } ?: continue
            layer.alpha = layerEntry.alpha
            // Content layers carry no effect of their own, so blur is applied once, to the output
            // layer.
            layer.renderEffect = null
            // Centres each layer in the composite; for example, a 100 px layer in a 120 px
            // composite is offset by 10 px.
            val offsetX = (plan.size.width - layer.size.width) / 2f
            val offsetY = (plan.size.height - layer.size.height) / 2f
            drawContext.canvas.translate(offsetX, offsetY)
            try {
                drawLayer(layer)
            } finally {
                // The canvas is restored in finally so that a failing draw does not leave later
                // drawing shifted.
                drawContext.canvas.translate(-offsetX, -offsetY)
            }
        }
    }

    private fun DrawScope.drawBlurredLayer(
        layer: GraphicsLayer,
        blurDp: Float,
        contentSize: IntSize,
    ) {
        layer.alpha = 1f
        // Alpha stays at 1 because the layer alphas are already baked into the composite. Below
        // API 31, or at zero radius, no effect is set and the composite is drawn sharp.
        layer.renderEffect = createBlurEffect(toBlurPx(blurDp, density))
        // A composite wider than the content gets a negative offset: 120 px over 100 px of content
        // starts at -10 px, so it overflows evenly on both sides.
        val offsetX = (contentSize.width - layer.size.width) / 2f
        val offsetY = (contentSize.height - layer.size.height) / 2f
        drawContext.canvas.translate(offsetX, offsetY)
        try {
            drawLayer(layer)
        } finally {
            drawContext.canvas.translate(-offsetX, -offsetY)
        }
    }
}
