/*
 * Hands out BlurMaskFilters keyed by half the requested radius, so nearby radii share one filter.
 * At most 96 filters are kept, and the least recently used one is evicted first.
 */
package com.vk.core.tool.view.vkblur

import android.graphics.BlurMaskFilter
import kotlin.math.roundToInt

internal class MaterialBlurMaskFilterCache {

    private companion object {
        private const val MAX_FILTERS = 96
    }

    private var missCount = 0

    // Access-ordered map that drops the least recently used filter beyond MAX_FILTERS.
    private val filters = object : LinkedHashMap<Int, android.graphics.BlurMaskFilter>(
        MAX_FILTERS, 0.75f, true
    ) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Int, android.graphics.BlurMaskFilter>?): Boolean {
            return size > MAX_FILTERS
        }
    }

    fun getMaskFilter(radiusPx: Float): BlurMaskFilter? {
        if (radiusPx <= 0f) return null

        // Radius 7 gives 3.5, which rounds to 4 and yields a filter of radius 8. Radius 0.4 gives
        // 0, which is raised to 1 and yields radius 2.
        val maskRadius = (radiusPx / 2f).roundToInt().coerceAtLeast(1)
        var cached = filters[maskRadius]
        if (cached != null) return cached

        missCount++
        cached = BlurMaskFilter(maskRadius * 2f, BlurMaskFilter.Blur.NORMAL)
        filters[maskRadius] = cached
        return cached
    }
}
