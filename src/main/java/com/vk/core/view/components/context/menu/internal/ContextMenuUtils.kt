package com.vk.core.view.components.context.menu.internal

import android.graphics.Rect
import android.view.View
import androidx.core.view.OneShotPreDrawListener
import com.vk.core.view.components.context.menu.OverlayMenuMotionBounds
import com.vk.design.motion.api.OverlayMenuMotionType
import com.vk.design.motion.api.OverlayMenuSourceAppearance

private fun Rect.toContextMenuBounds(): OverlayMenuMotionBounds = OverlayMenuMotionBounds(
    left = left.toFloat(),
    top = top.toFloat(),
    right = right.toFloat(),
    bottom = bottom.toFloat(),
)

/**
 * Returns this view's bounds on screen, computed from the parent's location on screen
 * and the view's own offset within the parent.
 */
private fun getScreenRect(view: View): Rect {
    val loc = IntArray(2)
    (view.parent as? View)?.getLocationOnScreen(loc)
    return Rect(
        loc[0] + view.left,
        loc[1] + view.top,
        loc[0] + view.width + view.left,
        loc[1] + view.height + view.top
    )
}

/**
 * Runs [action] once, right before the next draw of this view.
 */
fun View.addOnLayoutAction(action: () -> Unit): OneShotPreDrawListener {
    return OneShotPreDrawListener.add(this) { action() }
}

/**
 * Maps the content bounds onto the source bounds: translation between their centers and
 * the size ratio multiplied by the given scale factors.
 */
fun computeTransform(
    sourceBounds: OverlayMenuMotionBounds,
    contentBounds: OverlayMenuMotionBounds,
    scaleX: Float,
    scaleY: Float,
): OverlayMenuContentTransform {
    val contentWidth = contentBounds.right - contentBounds.left
    val contentHeight = contentBounds.bottom - contentBounds.top
    if (contentWidth <= 0f || contentHeight <= 0f) {
        return OverlayMenuContentTransform.IDENTITY
    }
    val sourceWidth = sourceBounds.right - sourceBounds.left
    val sourceHeight = sourceBounds.bottom - sourceBounds.top
    val translationX = (sourceBounds.left + sourceBounds.right - contentBounds.left - contentBounds.right) / 2f
    val translationY = (sourceBounds.top + sourceBounds.bottom - contentBounds.top - contentBounds.bottom) / 2f
    return OverlayMenuContentTransform(
        translationX = translationX,
        translationY = translationY,
        scaleX = sourceWidth / contentWidth * scaleX,
        scaleY = sourceHeight / contentHeight * scaleY
    )
}

/**
 * Zoom and Transition always show the snapshot; Base shows it only for the Original appearance.
 */
fun isSnapshotVisible(
    type: OverlayMenuMotionType,
    appearance: OverlayMenuSourceAppearance,
): Boolean = when (type) {
    OverlayMenuMotionType.Zoom,
    OverlayMenuMotionType.Transition -> true
    OverlayMenuMotionType.Base -> appearance == OverlayMenuSourceAppearance.Original
}
