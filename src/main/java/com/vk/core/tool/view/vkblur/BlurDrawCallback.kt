/*
 * Abstract hook whose subclasses refresh their state and may draw blur.
 */
package com.vk.core.tool.view.vkblur

import android.graphics.Canvas

abstract class BlurDrawCallback {
    abstract fun update()

    open fun drawBlur(canvas: Canvas) = Unit
}
