/*
 * Supplies helpers for the context-menu overlay: a VkMaterial with no blur that is tinted with a
 * shadow colour, the overlay colour and corner radius taken from the theme, a blur starter, and
 * helpers that place a view on top of a ViewGroup. The material and the overlay colour use their
 * dark variant only when the Lego gate reports visible and the theme reports dark.
 * startOverlayBlur either starts a RenderNode blur or tells the overlay it is hidden. elevateAbove
 * and addFullSize together put a view above all siblings at full size.
 */
package com.vk.core.view.components.context.menu.utils

import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import com.vk.core.tool.view.vkblur.VkMaterial
import com.vk.core.view.components.context.menu.internal.ContextMenuColors
import lego.screen.LegoScreenGate
import app.resids.ResourceIds
import theme.ThemeColors

internal fun createMaterial(anchor: View): VkMaterial =
    buildOverlayMaterial(anchor)

private fun buildOverlayMaterial(anchor: View): VkMaterial {
    val blur = VkMaterial.Config.Blur.None
    // The dark shadow colour needs both checks to pass, so a screen where the Lego gate is not
    // visible gets the light shadow colour even under a dark theme.
    val isDark = resolveIsDarkTheme(anchor)
    val overlayColor: Int = ContextMenuColors.getShadowColor(isDark)
    val overlayShader = VkMaterial.Config.OverlayShader.SolidColor(color = overlayColor)
    val config = VkMaterial.Config(
        blur = blur,
        overlayShader = overlayShader
    )
    return VkMaterial(anchor, config)
}

/**
 * Because of the == true comparison, only an explicit true from isDarkTheme counts as dark.
 */
private fun resolveIsDarkTheme(anchor: View): Boolean =
    LegoScreenGate.isLegoVisible(anchor.context) && ThemeColors.isDarkTheme(anchor.context) == true

/** The overlay colour behind an open menu, dark only under a Lego-visible dark theme. */
internal fun Context.overlayBackgroundColor(): Int =
    ContextMenuColors.getOverlayColor(LegoScreenGate.isLegoVisible(this) && ThemeColors.isDarkTheme(this) == true)

internal val Context.menuCornerRadius: Int
    get() = resolveMenuCornerRadius(this)

private fun resolveMenuCornerRadius(context: Context): Int =
    ThemeColors.resolveAttribute(context, ResourceIds.menuCornerRadius)

internal fun startOverlayBlur(background: BlurOverlay?, startedAtMillis: Long) {
    // The RenderNode blur needs API 31 (S). On older devices, or with any other BlurOverlay, the
    // overlay is told it is hidden instead, and a null background is ignored.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && background is RenderNodeContextMenuOverlayBlurView) {
        background.startBlur(startedAtMillis)
    } else {
        background?.onHidden()
    }
}

internal fun View.elevateAbove(group: ViewGroup) {
    elevateAboveSiblings(this, group)
}

private fun elevateAboveSiblings(overlay: View, root: ViewGroup) {
    // Starting at 0 means children with negative z never lower the result, so translationZ is at
    // least 1. If the overlay is already a child of root, its own z is counted too, so each call
    // lifts it by one more.
    var topZ = 0f
    for (i in 0 until root.childCount) {
        topZ = maxOf(topZ, root.getChildAt(i).z)
    }
    overlay.translationZ = topZ + 1f
}

internal fun ViewGroup.addFullSize(view: View) {
    addMatchParent(this, view)
}

private fun addMatchParent(group: ViewGroup, view: View) {
    val params = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
    group.addView(view, params)
}
