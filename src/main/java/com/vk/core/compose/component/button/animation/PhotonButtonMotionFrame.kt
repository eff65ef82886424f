/*
 * Holds one frame of a button's motion as plain values: alphas, blur radii in dp, size fractions,
 * progress values and flags for the loader, ellipse, inner shadows, badges, shimmer and overlay
 * transitions. With all defaults, content, background and new state are fully opaque, while every
 * loader, ellipse, shadow, badge and shimmer value is zero. contentStateAlpha copies newStateAlpha
 * unless it is given. Frames are immutable and changed with copy, as PhotonButtonFrameController
 * does when it zeroes both state alphas.
 */
package com.vk.core.compose.component.button.animation

/**
 * effectiveNewStateAlpha ignores newStateAlpha while hasOverlayBaseTransition is set, so
 * newStateAlpha 0 with the flag set still yields 1.
 */
data class PhotonButtonMotionFrame(
    val contentAlpha: Float = 1f,
    val contentBlurDp: Float = 0f,
    val newStateAlpha: Float = 1f,
    val contentStateAlpha: Float = newStateAlpha,
    val hasOverlayContentHandoff: Boolean = false,
    val gradientStrokeAlpha: Float = 1f,
    val basePhotonAlpha: Float = 1f,
    val sourceEffectsAlpha: Float = 1f,
    val isLoader: Boolean = false,
    val ellipseOverContent: Boolean = false,
    val baseBackgroundColorProgress: Float = 1f,
    val hasOverlayBaseTransition: Boolean = false,
    val loaderBackgroundAlpha: Float = 0f,
    val ellipseAlpha: Float = 0f,
    val ellipseWidthFraction: Float = 1f,
    val ellipseHeightFraction: Float = 1f,
    val ellipseBlurDp: Float = 0f,
    val ellipseIsOval: Boolean = false,
    val innerShadow1Alpha: Float = 0f,
    val innerShadow1SizeDp: Float = 0f,
    val innerShadow1BlurDp: Float = 0f,
    val innerShadow2Alpha: Float = 0f,
    val innerShadow2SizeDp: Float = 0f,
    val innerShadow2BlurDp: Float = 0f,
    val containerBlurDp: Float = 0f,
    val widthFraction: Float = 1f,
    val resizeProgress: Float = 1f,
    // Press, loader and badge values of the state builders; the rest values draw nothing.
    val contentTranslateY: Float = 0f,
    val backgroundCoverAlpha: Float = 1f,
    val backgroundAlpha: Float = 1f,
    val contentVisible: Boolean = true,
    val loaderAlpha: Float = 0f,
    val mainLoaderScale: Float = 0f,
    val mainLoaderOffsetX: Float = 0f,
    val mainLoaderOffsetY: Float = 0f,
    val mainLoaderBlurDp: Float = 0f,
    val mainLoaderEnabled: Boolean = false,
    val mainLoaderAlpha: Float = 0f,
    val secondaryLoaderVisible: Float = 0f,
    val shimmerAlpha: Float = 0f,
    val badgePrimaryVisible: Float = 0f,
    val badgePrimaryOpacity: Float = 0f,
    val badgePrimaryHeight: Float = 0f,
    val badgePrimaryVerticalOpacity: Float = 0f,
    val badgeSecondaryVisible: Float = 0f,
    val badgeSecondaryOpacity: Float = 0f,
    val badgeSecondaryHeight: Float = 0f,
) {
    // При overlay-базовом переходе новый стиль виден полностью
    val effectiveNewStateAlpha: Float
        get() = if (hasOverlayBaseTransition) 1f else newStateAlpha
}
