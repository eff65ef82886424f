/*
 * Wraps a single mutable RectF that callers fill in and reuse instead of allocating new bounds.
 */
package com.vk.core.tool.view.vkblur

import android.graphics.RectF

internal class BoundsHolder {
    val bounds = RectF()
}
