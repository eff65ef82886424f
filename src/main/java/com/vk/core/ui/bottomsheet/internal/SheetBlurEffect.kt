package com.vk.core.ui.bottomsheet.internal

import android.graphics.drawable.Drawable
import android.view.View
import com.vk.core.tool.view.vkblur.BlurSource
import com.vk.core.tool.view.vkblur.BlurSourceUpdate
import com.vk.core.tool.view.vkblur.GradientDirection
import com.vk.core.tool.view.vkblur.VkMaterial
import com.vk.design.tiers.DesignBlurSurface
import kotlin.math.abs

internal class SheetBlurEffect private constructor(
    private val material: VkMaterial,
) {
    /**
     * Start value matches no fraction, so the first setFraction(0.5f) in create applies the
     * ramp.
     */
    private var fraction = Float.NaN

    val drawable: Drawable get() = material

    fun setFraction(value: Float) {
        // The lower bound keeps 0.8f / clamped finite, at most 16.
        val clamped = value.coerceIn(0.05f, 1f)
        // Changes under 0.001 are ignored to avoid re-applying the ramp; at 0.5 the scale is 1.6.
        if (abs(fraction - clamped) < 0.001f) return
        fraction = clamped
        material.withRampOverride(
            scale = 0.8f / clamped,
            offset = 0.2f,
            useExactMask = true
        )
    }

    fun setReveal(reveal: Float) {
        material.withProgress(reveal)
    }

    fun onHide() = Unit

    fun onShow() = Unit

    companion object Factory {
        /**
         * Creates a sheet blur overlay and binds a deferred [BlurSource] once the host view has a backing window.
         */
        fun create(
            hostView: View,
            radius: Float,
            progressiveBlur: Boolean,
        ): SheetBlurEffect? {
            val density = hostView.resources.displayMetrics.density
            val config = VkMaterial.Config(
                blur = VkMaterial.Config.Blur.None, // the material draws no blur of its own, the blur comes from the blur source
                blurGradientDirection = if (progressiveBlur) GradientDirection.TopBottom else null,
                blurRadiusDp = radius / density
            )
            val material = VkMaterial(hostView, config).apply {
                // Use backdrop capture for the blur.
                blurSurface = DesignBlurSurface.BACKDROP
            }.also { vkMaterial ->
                val blurSource = BlurSource.fromWindow(hostView, BlurSourceUpdate.LIVE, 0.25f) ?: return null
                if (hostView.isAttachedToWindow) {
                    vkMaterial.setBlurSourceFor(blurSource)
                } else if (hostView.isAttachedToWindow) {
                    vkMaterial.setBlurSourceFor(
                        BlurSource.fromWindow(hostView, BlurSourceUpdate.LIVE, 0.25f) ?: blurSource
                    )
                } else {
                    // Not yet attached: the blur source is rebuilt from the window once attached,
                    // falling back to the one taken now.
                    hostView.addOnAttachStateChangeListener(
                        AttachBlurListener(hostView, hostView, blurSource, vkMaterial)
                    )
                }
                // Keep the layer hidden until the reveal is updated.
                vkMaterial.withProgress(0f)
            }
            return SheetBlurEffect(material).apply { setFraction(0.5f) }
        }

        private class AttachBlurListener(
            private val viewToUnregister: View,
            private val viewForBlur: View,
            private val fallbackSource: BlurSource,
            private val material: VkMaterial,
        ) : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                // One-shot; the listener removes itself so later re-attaches do not rebind.
                viewToUnregister.removeOnAttachStateChangeListener(this)
                material.setBlurSourceFor(
                    BlurSource.fromWindow(viewForBlur, BlurSourceUpdate.LIVE, 0.25f) ?: fallbackSource
                )
            }

            override fun onViewDetachedFromWindow(view: View) = Unit
        }
    }
}
