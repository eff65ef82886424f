/*
 * Defines the pluggable way ripple drawables are wrapped, with a wrapping default and a disabled
 * variant.
 */
package com.vk.core.design.ripple

import android.content.Context
import android.graphics.drawable.Drawable

interface RippleStrategy {
    /**
     * Receives the drawable to wrap and returns what should be installed in its place, which may
     * be the same instance.
     */
    fun wrapDrawable(context: Context, drawable: Drawable): Drawable

    /**
     * A true result makes RippleUtils.shouldSkipRipple skip wrapping altogether.
     */
    fun isPassThrough(): Boolean = false

    companion object {
        @JvmField
        val DEFAULT: RippleStrategy = object : RippleStrategy {
            override fun wrapDrawable(context: Context, drawable: Drawable): Drawable =
                RippleWrapperDrawable.wrap(drawable)
        }

        @JvmField
        val DISABLED: RippleStrategy = object : RippleStrategy {
            // Returns drawables unchanged and reports pass-through, so RippleUtils never calls
            // wrapDrawable while this strategy is active.
            private val passThrough = true

            override fun wrapDrawable(context: Context, drawable: Drawable): Drawable = drawable

            override fun isPassThrough(): Boolean = passThrough
        }
    }
}
