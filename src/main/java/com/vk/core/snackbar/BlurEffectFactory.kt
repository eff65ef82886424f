package com.vk.core.snackbar

import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import androidx.annotation.RequiresApi

/** Builds the render effect that blurs a view by a radius in pixels on both axes. */
internal object BlurEffectFactory {
    @RequiresApi(Build.VERSION_CODES.S)
    fun createBlurEffect(radiusPx: Float): RenderEffect =
        RenderEffect.createBlurEffect(radiusPx, radiusPx, Shader.TileMode.CLAMP)
}
