/*
 * Captures seven values from the host when it is constructed, and restore writes them back onto
 * the host it is given.
 */
package com.vk.design.motion.view

/**
 * Снимок состояния хоста: прозрачность и размытие содержимого, масштаб, смещение,
 * доля видимости и видимость. [restore] возвращает их обратно.
 */
internal class VisibilitySnapshot(host: LegoMotionVisibilityLayout) {
    /**
     * The content scale and the blur radius of motionContent are read through the host and
     * ViewBlurHelper, and restore applies them again through the matching setters.
     */
    private val alpha = host.motionContent.alpha
    private val fraction = host.currentContentScale()
    private val contentElevation = ViewBlurHelper.getBlurRadius(host.motionContent)
    private val offsetX = host.translationX
    private val offsetY = host.translationY
    private val shadowRadius = host.visibilityFraction
    private val visibilityState = host.visibility

    /**
     * Each stored value goes back to the same property it was read from.
     */
    fun restore(host: LegoMotionVisibilityLayout) {
        host.motionContent.alpha = alpha
        host.applyContentScale(fraction)
        ViewBlurHelper.applyBlur(host.motionContent, contentElevation)
        host.translationX = offsetX
        host.translationY = offsetY
        host.visibilityFraction = shadowRadius
        host.visibility = visibilityState
    }
}
