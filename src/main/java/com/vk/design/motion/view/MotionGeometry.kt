/*
 * Returns the largest blur extent in dp across the rise and recovery blur tracks, floored at zero;
 * requireNotNull throws if either blur track is null.
 */
package com.vk.design.motion.view

import motion.OnClickMotionRecipe

internal fun OnClickMotionRecipe.measureSpan(): Float {
    val blurExtent = maxOf(
        requireNotNull(rise.blur).fromDp,
        requireNotNull(rise.blur).toDp,
        requireNotNull(recovery.blur).fromDp,
        requireNotNull(recovery.blur).toDp,
    ).coerceAtLeast(0f)
    return blurExtent
}
