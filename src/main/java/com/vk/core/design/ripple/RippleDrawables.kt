/*
 * Walks a drawable tree recursively to decide whether any node inside it is a RippleDrawable.
 */
package com.vk.core.design.ripple

import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.DrawableWrapper
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable

import androidx.core.graphics.drawable.DrawableCompat

/**
 * The branch order matters: RippleWrapperDrawable is itself a DrawableWrapper, so it must be
 * matched first. Matching it first lets an already wrapped ripple report false, and callers then
 * do not wrap it a second time. A layer or container returns true as soon as any child does, and a
 * null child counts as no ripple.
 */
fun Drawable.containsRipple(): Boolean = when (this) {
    is RippleWrapperDrawable -> false
    is RippleDrawable -> true

    //LayerDraw check children
    is LayerDrawable -> (0 until this@containsRipple.numberOfLayers).any {
        // A LayerDrawable with zero layers yields an empty range, so any returns false.
        this@containsRipple.getDrawable(it)?.containsRipple() == true
    }

    //DrawableContainer check children
    is DrawableContainer -> (this@containsRipple.constantState as? DrawableContainer.DrawableContainerState)?.run {
        (0 until childCount).any { idx ->
            getChild(idx)?.containsRipple() == true
        }
    } ?: false

    //DrawableWrapper check children
    is DrawableWrapper -> drawable?.containsRipple() == true

    // Otherwise check the drawable returned by DrawableCompat, if it differs
    else -> DrawableCompat.unwrap<Drawable>(this@containsRipple).takeIf { it !== this@containsRipple }?.containsRipple() == true
}
