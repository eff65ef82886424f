/*
 * Describes a translation and scale for menu content, and blends two such transforms linearly.
 */
package com.vk.core.view.components.context.menu.internal

data class OverlayMenuContentTransform(
    val translationX: Float,
    val translationY: Float,
    val scaleX: Float,
    val scaleY: Float,
) {
    /**
     * For example, with a fraction of 0.5 and scaleX going from 1 to 0.8, the result is 0.9. The
     * fraction is not clamped, so values outside 0..1 extrapolate.
     */
    fun interpolate(
        target: OverlayMenuContentTransform,
        fraction: Float,
    ): OverlayMenuContentTransform {
        return OverlayMenuContentTransform(
            translationX = translationX + (target.translationX - translationX) * fraction,
            translationY = translationY + (target.translationY - translationY) * fraction,
            scaleX = scaleX + (target.scaleX - scaleX) * fraction,
            scaleY = scaleY + (target.scaleY - scaleY) * fraction,
        )
    }

    companion object {
        /**
         * No translation and unit scale.
         */
        val IDENTITY = OverlayMenuContentTransform(
            translationX = 0f,
            translationY = 0f,
            scaleX = 1f,
            scaleY = 1f,
        )
    }
}
