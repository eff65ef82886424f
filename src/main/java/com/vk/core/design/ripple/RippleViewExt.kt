package com.vk.core.design.ripple

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

/** Sets [resId] as this view's background, with its ripple wrapped as [RippleUtils] does. */
fun View.setBackgroundResourceRipple(resId: Int) = RippleUtils.setBackgroundResourceRipple(this, resId)

/** [drawable] with its ripple wrapped as [RippleUtils.wrapRipple] does. */
fun Context.wrapRipple(drawable: Drawable?): Drawable? = RippleUtils.wrapRipple(this, drawable)
