/*
 * Lays out a button's content at an animated width. Each measure pass feeds the child's measured
 * width into a WidthAnimationState, reads the displayed width from that span at the controller's
 * current frame fraction, and centers the child inside it. update() folds content-key changes into
 * a sticky flag that only the next placement pass clears. The controller learns either the settled
 * width or a width change with its timestamp. While lockWidth holds under a loose parent width,
 * the width intrinsics report the latched or last laid-out width.
 */
package com.vk.core.compose.component.button.animation

import android.os.SystemClock
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.invalidateMeasurement
import androidx.compose.ui.unit.Constraints
import app.button.ButtonContentLayoutKey

/**
 * Owns button width layout and width-for-height intrinsics.
 *
 * The measured content width is animated between the old and new widths when the
 * content changes; while the width is locked, the width intrinsics report the locked width.
 */
internal class PhotonButtonWidthModifierNode(
    private var controller: ButtonAnimationController,
    private var lockWidth: Boolean,
    private var contentLayoutKey: ButtonContentLayoutKey
) : Modifier.Node(), LayoutModifierNode {
    private val widthAnimation = WidthAnimationState()
    /**
     * Child width from the last measure with a positive maximum width; it stays null until then,
     * so the first width is never animated.
     */
    private var lastMeasuredWidth: Int? = null
    /**
     * Last width this node laid out at, after clamping. It is the start of any new span and the
     * fallback for locked intrinsics.
     */
    private var targetWidth: Int? = null
    private var contentChanged = false

    fun update(
        controller: ButtonAnimationController,
        lockWidth: Boolean,
        contentLayoutKey: ButtonContentLayoutKey
    ) {
        val isContentLayoutKeyChanged = this.contentLayoutKey != contentLayoutKey

        this.controller = controller
        // ORed so a key change is kept until a placement pass with a positive maximum width
        // consumes it, even if update runs several times before that.
        this.contentChanged = this.contentChanged || isContentLayoutKeyChanged
        this.contentLayoutKey = contentLayoutKey

        // Only a lock change or a key change forces a new measure; a new controller alone is
        // picked up on the next pass.
        if (this.lockWidth == lockWidth && !isContentLayoutKeyChanged) {
            return
        }

        this.lockWidth = lockWidth
        invalidateMeasurement()
    }

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val placeable = measurable.measure(constraints)
        val widthIsExact = constraints.minWidth == constraints.maxWidth

        // Passes with a zero maximum width neither move the animation nor record a width, and they
        // leave the change flag pending.
        if (constraints.maxWidth > 0) {
            // A key whose content is null is treated as changed content.
            updateWidthAnimation(
                width = placeable.width,
                height = placeable.height,
                parentWidthIsExact = widthIsExact,
                contentChanged = contentChanged || contentLayoutKey.content == null
            )
            lastMeasuredWidth = placeable.width
        }

        // Example: with fromWidth 100, target 200, a span started at fraction 0 and a frame
        // fraction of 0.25, this gives 125, which is then clamped into the constraints.
        val width = widthAnimation.sizeAtFraction(controller.frameState.widthFraction).width.coerceIn(
            minimumValue = constraints.minWidth,
            maximumValue = constraints.maxWidth
        )
        targetWidth = width
        val height = placeable.height.coerceIn(
            minimumValue = constraints.minHeight,
            maximumValue = constraints.maxHeight
        )
        // The offset is (width - childWidth) / 2, so a 100px layout with an 80px child places it
        // at 10; a child wider than the layout gets a negative offset.
        val placementPlan = PhotonButtonWidthPlacementPlan.create(
            layoutWidth = width,
            layoutHeight = height,
            childWidth = placeable.width
        )

        return layout(placementPlan.layoutSize.width, placementPlan.layoutSize.height) {
            placeable.placeRelative(placementPlan.childOffsetX, 0)
            if (constraints.maxWidth > 0) {
                // Cleared only after placement, so a measure that is not followed by placement
                // keeps the change pending.
                contentChanged = false
            }
        }
    }

    override fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int {
        // When locked under a loose parent width, this reports the latched or last laid-out width
        // so parents size around the frozen width; otherwise it asks the child.
        return widthAnimation.resolveLockedWidth(
            lockWidth = lockWidth,
            fallbackWidth = targetWidth
        ) ?: measurable.minIntrinsicWidth(height)
    }

    override fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int {
        return widthAnimation.resolveLockedWidth(
            lockWidth = lockWidth,
            fallbackWidth = targetWidth
        ) ?: measurable.maxIntrinsicWidth(height)
    }

    override fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int = measurable.minIntrinsicHeight(width)

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int = measurable.maxIntrinsicHeight(width)

    private fun updateWidthAnimation(
        width: Int,
        height: Int,
        parentWidthIsExact: Boolean,
        contentChanged: Boolean
    ) {
        // Animate only a content change that follows a first measurement, under a loose parent
        // width and with no lock.
        val animateWidthChange = contentChanged &&
            lastMeasuredWidth != null &&
            !parentWidthIsExact &&
            !lockWidth
        // While the controller is resizing, a remeasure that is not a content change is ignored,
        // so intermediate sizes do not reset the running span.
        val skipTransientFrame = !animateWidthChange &&
            controller.isResizing &&
            !parentWidthIsExact &&
            !lockWidth
        if (skipTransientFrame) {
            return
        }

        val changeTimeMillis = SystemClock.uptimeMillis()
        val previousTargetWidth = widthAnimation.targetWidth
        // Passing the node's last laid-out width as the fallback makes a new span start from the
        // width currently on screen.
        widthAnimation.updateWidth(
            width = width,
            height = height,
            parentWidthIsExact = parentWidthIsExact,
            lockWidth = lockWidth,
            uptimeMillis = changeTimeMillis,
            fallbackWidth = targetWidth,
            animateWidthChange = animateWidthChange
        )

        if (!animateWidthChange) {
            // Non-animated change: the controller only learns the settled width.
            controller.setMeasuredWidth(
                widthPx = widthAnimation.targetWidth
            )
            return
        }

        controller.onWidthChanged(
            widthPx = widthAnimation.targetWidth,
            uptimeMillis = changeTimeMillis
        )
        // A new target restarts the ramp at the controller's current fraction, so the width moves
        // from fromWidth at that fraction to the target at fraction 1.
        if (previousTargetWidth != widthAnimation.targetWidth) {
            widthAnimation.setWidthFraction(controller.frameState.widthFraction)
        }
    }
}
