/*
 * Holds the values MaterialDrawer reads for one frame: retained bitmaps with their alphas, the
 * target config and background override, the stroke and blur parameters, and the ellipse and
 * inner-shadow settings.
 */
package com.vk.core.tool.view.vkblur

import android.graphics.Bitmap
import com.vk.core.tool.view.vkblur.VkMaterial.Config

data class MaterialMotionState(
    val retainedLayer: Bitmap?,
    val retainedPhotonLayer: Bitmap?,
    val targetConfig: Config,
    val retainedAlpha: Float,
    val retainedPhotonAlpha: Float,
    val targetBackgroundAlpha: Float,
    val targetAlpha: Float,
    val targetPhotonAlpha: Float,
    val targetBackgroundColorOverride: Int?,
    val strokeAlpha: Float,
    val containerBlurRadiusPx: Float,
    val ellipse: Ellipse,
    val innerShadows: List<InnerShadow>,
    val ellipseOverContent: Boolean = false
) {

    /**
     * The fractions scale the drawing bounds. alpha multiplies the colour's own alpha, and isOval
     * chooses an oval over a rounded rect.
     */
    data class Ellipse(
        val color: Int,
        val alpha: Float,
        val widthFraction: Float,
        val heightFraction: Float,
        val blurRadiusPx: Float,
        val isOval: Boolean
    )

    /**
     * The drawer clamps spreadPx to keep the erased shape non-empty. alpha multiplies the colour's
     * own alpha.
     */
    data class InnerShadow(
        val color: Int,
        val alpha: Float,
        val spreadPx: Float,
        val blurRadiusPx: Float
    )
}
