package com.vk.core.tool.view.vkblur

import android.graphics.BlurMaskFilter

/**
 * Converts the filter blur radius [filterBlurRadiusPx] into a mask radius and
 * creates a [BlurMaskFilter]. Returns `null` when the radius is non-positive.
 */
internal fun createScaledBlurMaskFilter(filterBlurRadiusPx: Float): BlurMaskFilter? {
    // Radius 0 or below gives null, so callers draw without blur.
    return createBlurMaskFilter(scaleBlurRadius(filterBlurRadiusPx))
}

/**
 * Converts the filter blur radius [filterBlurRadiusPx] into a mask radius (twice the filter radius).
 */
internal fun scaleBlurRadius(filterBlurRadiusPx: Float): Float = filterBlurRadiusPx * 2f

/** Creates a blur mask filter or `null` when the blur radius is non-positive. */
internal fun createBlurMaskFilter(radiusPx: Float): BlurMaskFilter? {
    return if (radiusPx > 0f) {
        BlurMaskFilter(radiusPx, BlurMaskFilter.Blur.NORMAL)
    } else {
        null
    }
}
