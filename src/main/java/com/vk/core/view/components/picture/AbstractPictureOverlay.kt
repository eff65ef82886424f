/*
 * Keeps one blur material per overlay, creates it lazily, and draws it onto a view's canvas with
 * the overlay content on top. The constructors only set the starting config. On each call, draw
 * asks getMaterialConfig for the current config. It rebuilds the material when that config differs
 * from the material's target and drops it when the config is null. The cached material lives until
 * release.
 */
package com.vk.core.view.components.picture

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import com.vk.core.tool.view.vkblur.GradientDirection
import com.vk.core.tool.view.vkblur.VkMaterial
import com.vk.core.view.model.IconModel
import com.vk.design.tiers.DesignBlurSurface

abstract class AbstractPictureOverlay(
    final override val drawableSource: IconModel,
) : VkPictureOverlay {

    private var materialConfig: VkMaterial.Config = VkMaterial.Config.SMALL_BLUR
    /**
     * Null before the first draw and after release.
     */
    private var material: VkMaterial? = null

    constructor(
        drawableSource: IconModel,
        materialConfig: VkMaterial.Config
    ) : this(drawableSource) {
        this.materialConfig = materialConfig
    }

    constructor(
        drawableSource: IconModel,
        material: VkMaterial
    ) : this(drawableSource) {
        // The target config is stored so the first draw sees a match and reuses this material
        // instead of rebuilding it.
        materialConfig = material.targetConfig
        this.material = material
    }

    constructor(
        drawableSource: IconModel,
        blur: VkMaterial.Config.Blur = VkMaterial.Config.Blur.Medium,
        blurGradientDirection: GradientDirection? = null,
        overlayShader: VkMaterial.Config.OverlayShader? = null,
        fallbackOverlayShader: VkMaterial.Config.OverlayShader? = overlayShader,
        cornerRadius: Float = 0f,
        stroke: VkMaterial.Config.Stroke? = null
    ) : this(
        drawableSource,
        VkMaterial.Config(
            blur,
            blurGradientDirection,
            overlayShader,
            fallbackOverlayShader,
            cornerRadius = cornerRadius,
            stroke = stroke
        )
    )

    fun release() {
        // The callback is cleared before releasing so the discarded material no longer refers to
        // the view.
        material?.callback = null
        material?.release()
        material = null
    }

    /**
     * Returns false when no config applies; otherwise draws the blurred material over 0..width by
     * 0..height, then the content, and returns true.
     */
    fun draw(
        view: View,
        canvas: Canvas,
        width: Int,
        height: Int,
        sourceDrawable: Drawable?,
        drawBlurSource: (Canvas) -> Unit,
        drawContent: (Canvas) -> Unit
    ): Boolean {
        val materialConfig = getMaterialConfig(view)
        if (materialConfig == null) {
            release()
            return false
        }
        // Compared by equals, so an equal but new Config instance keeps the current material.
        if (material?.targetConfig != materialConfig) {
            release()
        }
        val material = material ?: VkMaterial(view, materialConfig).also {
            it.blurSurface = DesignBlurSurface.CONTROL
            this.material = it
        }
        // Reference check, so the callback is assigned once rather than on every frame.
        if (material.callback !== view) {
            material.callback = view
        }

        material.recordBlurContent(width, height, sourceDrawable, drawBlurSource)
        material.setBounds(0, 0, width, height)
        material.draw(canvas)
        drawContent(canvas)
        return true
    }

    fun clearBlurRecorder() {
        material?.clearBlurRecorder()
    }

    /**
     * Called on every draw; returning null makes draw release the material and skip drawing.
     */
    open fun getMaterialConfig(view: View): VkMaterial.Config? {
        return materialConfig
    }

    fun isMaterialDrawable(drawable: Drawable): Boolean = drawable === material
}
