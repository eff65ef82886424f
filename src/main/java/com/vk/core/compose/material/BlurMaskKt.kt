package com.vk.core.compose.material

import android.graphics.BlurMaskFilter

/**
 * Creates a normal [android.graphics.BlurMaskFilter] with the given [radiusPx].
 *
 * Returns null if [radiusPx] is not positive.
 */
fun makeBlurMaskFilter(radiusPx: Float): BlurMaskFilter? =
    radiusPx.takeIf { it > 0 }?.let {
        // Only reached for strictly positive radii; zero, negative and NaN return null.
        BlurMaskFilter(it, BlurMaskFilter.Blur.NORMAL)
    }

/** Creates a blur mask filter whose radius is double [filterBlurRadiusPx]. */
fun createBlurMaskFilter(filterBlurRadiusPx: Float): BlurMaskFilter? =
    makeBlurMaskFilter(doubleBlurRadius(filterBlurRadiusPx))

/**
 * Used both to create the filter and as the cache key, so both stay in step, e.g. 8 px becomes 16
 * px.
 */
fun doubleBlurRadius(filterBlurRadiusPx: Float): Float = filterBlurRadiusPx * 2f
