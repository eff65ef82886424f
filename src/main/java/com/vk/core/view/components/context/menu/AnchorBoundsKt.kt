/*
 * Helpers for placing a context menu around its anchor view. One finds the root ViewGroup to host
 * the menu, one picks padding by item count, and one works out where an ImageView's visible
 * picture lies inside the anchor's bounds. The internal functions delegate straight to private
 * ones, and none of them keeps state.
 */
package com.vk.core.view.components.context.menu

import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.vk.core.view.components.context.menu.internal.ContextMenuRegistry
import kotlin.math.roundToInt

private fun rootViewGroupOf(anchorView: View?, isOverlayMenu: Boolean): ViewGroup? {
    // Returns null for overlay menus, for a missing anchor, or for an anchor the registry already
    // maps to a popup. Otherwise it returns the anchor's root view if that view is a ViewGroup.
    if (isOverlayMenu || anchorView == null) return null
    if (ContextMenuRegistry.popupForAnchor(anchorView) != null) return null
    return anchorView.rootView as? ViewGroup
}

internal fun findRootViewGroup(anchorView: View?, isOverlayMenu: Boolean): ViewGroup? =
    rootViewGroupOf(anchorView, isOverlayMenu)

/**
 * Only a count of exactly 1 picks singlePadding; null, 0 and any larger count fall back to
 * multiplePadding.
 */
internal fun paddingForItemCount(itemCount: Int?, singlePadding: Int, multiplePadding: Int): Int =
    if (itemCount == 1) singlePadding else multiplePadding

/** Возвращает bounds видимого изображения для ImageView, intersected с anchorBounds. Для не-ImageView возвращает anchorBounds как есть. */
private fun imageBoundsWithin(anchorView: View?, anchorBounds: Rect): Rect {
    // Non-ImageView anchors and images without a drawable use the anchor bounds unchanged.
    val imageView = anchorView as? ImageView ?: return anchorBounds
    val drawable = imageView.drawable ?: return anchorBounds
    
    // Empty drawable bounds would map to an empty rect, so the whole anchor is used instead.
    if (drawable.bounds.isEmpty) return anchorBounds

    val rect = RectF(drawable.bounds)
    // imageMatrix holds the ImageView's content transform, so mapping turns drawable coordinates
    // into content coordinates, and the offset then adds the anchor position plus padding.
    // Example: drawable 0..100 scaled by 0.5, with paddingLeft 8 and anchor left 200, gives
    // 208..258.
    imageView.imageMatrix.mapRect(rect)
    rect.offset(
        anchorBounds.left.toFloat() + imageView.paddingLeft,
        anchorBounds.top.toFloat() + imageView.paddingTop
    )

    // intersect с anchorBounds
    if (!rect.intersect(RectF(anchorBounds))) return anchorBounds

    // Each edge is rounded to the nearest pixel.
    return Rect(
        rect.left.roundToInt(),
        rect.top.roundToInt(),
        rect.right.roundToInt(),
        rect.bottom.roundToInt()
    )
}

internal fun visibleImageBounds(anchorView: View?, anchorBounds: Rect): Rect =
    imageBoundsWithin(anchorView, anchorBounds)
