/*
 * Draws a rounded background for a search field by installing a VkMaterial as the View's
 * background drawable. The overlay mode picks the material config: NONE uses themed presets and
 * adds a themed gradient foreground, while any other mode uses a solid overlay color, a 1dp solid
 * stroke and a 64dp blur. The blur source is attached later through setBlurContent, and refresh
 * releases the material.
 */
package com.vk.core.compose.component

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.annotation.ColorInt
import com.vk.core.compose.component.search.Search.OverlayMode
import com.vk.core.compose.component.search.VkSearchDefaults
import com.vk.core.tool.view.vkblur.VkBlurContentView
import com.vk.core.tool.view.vkblur.VkMaterial
import com.vk.core.tool.view.vkblur.VkMaterial.Config
import com.vk.core.tool.view.vkblur.VkMaterial.Config.OverlayShader
import com.vk.core.tool.view.vkblur.VkMaterial.Config.Stroke
import com.vk.core.tool.view.vkblur.VkMaterial.Config.Stroke.StrokeColor
import com.vk.core.tool.view.vkblur.VkMaterialConfigs
import outline.RoundedOutlineProvider

/**
 * Blur background for the search field.
 */
@SuppressLint("ViewConstructor")
internal class VkBlurView2(
    context: Context,
    overlayMode: OverlayMode,
    @ColorInt
    overlayColor: Int,
    @ColorInt
    strokeColor: Int,
    private val isDarkTheme: Boolean,
): View(context) {

    /**
     * The dp value is converted to pixels by screen density, so a 16dp radius at density 2.75
     * gives 44px. It is used as the corner radius of both the outline and the material.
     */
    private val blurRadius = VkSearchDefaults.cornerRadius.value * resources.displayMetrics.density

    private val material = VkMaterial(
        this,
        initialConfig = if (overlayMode == OverlayMode.NONE)
            VkMaterialConfigs.createThemedOverlayConfig(context, blurRadius, isDarkTheme)
        else {
            val stroke = Stroke(
                widthDp = 1f,
                color = StrokeColor.Solid(strokeColor)
            )
            Config(
                overlayShader = OverlayShader.SolidColor(overlayColor),
                cornerRadius = blurRadius,
                stroke = stroke,
                blurRadiusDp = 64f,
            )
        }
    )

    init {
        outlineProvider = RoundedOutlineProvider(blurRadius)
        // Clips drawing to the rounded outline, so the material and foreground stay inside the
        // corners.
        clipToOutline = true
        background = material
        if (overlayMode == OverlayMode.NONE)
            foreground = VkMaterialConfigs.createThemedGradientDrawable(context, blurRadius, isDarkTheme)
    }

    private var blurContent: VkBlurContentView? = null

    /**
     * This only releases the material and leaves blurContent set, so a later setBlurContent with
     * an equal view returns early.
     */
    fun refresh() {
        material.release()
    }

    fun setBlurContent(content: VkBlurContentView) {
        // The check uses ==, so an equal content view is ignored and setBlurSource is not called
        // again.
        if (blurContent == content) return
        blurContent = content
        material.setBlurSource(content)
    }
}
