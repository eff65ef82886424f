/*
 * Builds two VkMaterial configs for the menu: a layered fill over a blur, and a stroked material
 * that sets only a border and corner radius.
 */
package com.vk.core.view.components.context.menu.internal

import app.resids.ResourceIds
import com.vk.core.tool.view.vkblur.VkMaterial.Config
import com.vk.core.tool.view.vkblur.VkMaterial.Config.OverlayBlendMode.ColorDodge
import com.vk.core.tool.view.vkblur.VkMaterial.Config.OverlayShader
import com.vk.core.tool.view.vkblur.VkMaterial.Config.Stroke

/**
 * Overlay layers, bottom to top: the opaque fallback color, the dark- or light-dependent overlay,
 * then the base color blended with color dodge; the overlay and base colors are also passed as the
 * fill and dodge colors.
 */
fun createMenuMaterial(
    cornerRadiusPx: Float,
    isDark: Boolean,
    opaqueFallbackColor: Int,
): Config = Config.LayeredConfigFactory.create(
    fillColor = ContextMenuColors.getOverlayColor(isDark),
    dodgeColor = ContextMenuColors.getBaseColor(),
    blurRadiusDp = ContextMenuBlurRadiusPx,
    cornerRadiusPx = cornerRadiusPx,
    OverlayShader.LayerStack(
        listOf(
            Config.OverlayLayer(OverlayShader.SolidColor(opaqueFallbackColor)),
            Config.OverlayLayer(OverlayShader.SolidColor(ContextMenuColors.getOverlayColor(isDark))),
            Config.OverlayLayer(OverlayShader.SolidColor(ContextMenuColors.getBaseColor()), ColorDodge),
        )
    )
)

/**
 * The stroke is 0.8 dp wide and takes its color from the theme's strokeColor attribute.
 */
fun createBlurMaterial(cornerRadiusPx: Float): Config = Config(
    stroke = Stroke(
        color = Stroke.StrokeColor.Theme(
            attr = ResourceIds.strokeColor,
        ),
        widthDp = 0.8f,
    ),
    cornerRadius = cornerRadiusPx,
)

private const val ContextMenuBlurRadiusPx = 64f
