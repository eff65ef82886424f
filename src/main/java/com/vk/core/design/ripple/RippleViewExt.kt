package com.vk.core.design.ripple

import android.view.View

/** Sets [resId] as this view's background, with its ripple wrapped as [RippleUtils] does. */
fun View.setBackgroundResourceRipple(resId: Int) = RippleUtils.setBackgroundResourceRipple(this, resId)
