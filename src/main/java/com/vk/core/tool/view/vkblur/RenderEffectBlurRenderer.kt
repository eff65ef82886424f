/*
 * Blurs VkBlurView1 through a platform RenderEffect on API 31+. The effect is rebuilt only when
 * the view's blurRadius changes, and it is reapplied together with the view's bitmap on every
 * update.
 */
package com.vk.core.tool.view.vkblur

import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.S)
class RenderEffectBlurRenderer(
    private val blurView : VkBlurView1
) : BlurDrawCallback() {

    /**
     * The radius last used to build blurEffect. update compares against it to avoid re-creating
     * the effect every time.
     */
    private var blurRadius: Float = blurView.blurRadius
    private var blurEffect: RenderEffect = createBlurEffect(blurView.blurRadius)
    private fun createBlurEffect(blurRadius: Float): RenderEffect {
        // CLAMP repeats the edge pixels past the bounds, so the blurred edges do not fade toward
        // transparent.
        return RenderEffect.createBlurEffect(
            blurRadius,
            blurRadius,
            Shader.TileMode.CLAMP
        )
    }

    override fun update() {
        if (blurRadius != blurView.blurRadius) {
            blurEffect = createBlurEffect(blurView.blurRadius)
            blurRadius = blurView.blurRadius
        }
        // Both the effect and the bitmap are reassigned on every update, even when the radius is
        // unchanged.
        blurView.setRenderEffect(blurEffect)
        blurView.setImageBitmap(blurView.bitmap)
    }
}
