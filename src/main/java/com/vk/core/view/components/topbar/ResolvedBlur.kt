package com.vk.core.view.components.topbar

/**
 * Вычисляет фактическое состояние размытия.
 *
 * Дополнительно учитывает режим `VkTopBar.Background.StaticOverlayBackground.blur`.
 */
public val VkTopBarStyle.resolvedBlurEnabled: Boolean get() {
    // Blur is on only if enabled here and not turned off by a static overlay background. Any other
    // appearance counts as true.
    val overlayBlur = if (blurEnabled) {
        (appearance as? VkTopBar.Background.StaticOverlayBackground)?.blur ?: true
    } else {
        false
    }
    return overlayBlur
}
