package com.vk.core.view.components.button

/**
 * Routes tint and background calls through the platform accessors of the button, so the controller
 * never re-enters the button's own overrides.
 */
internal fun createBackgroundTintController(
    button: VkButton,
    backgroundRenderer: ButtonBackgroundController,
    renderSemanticBackground: () -> Unit,
): ButtonTintController {
    return ButtonTintController(
        backgroundRenderer = backgroundRenderer,
        getBackgroundTint = { button.getPlatformBackgroundTint() },
        setBackgroundTint = { button.setPlatformBackgroundTint(it) },
        setBackground = { button.setPlatformBackground(it) },
        applyBackgroundTint = { button.setBackgroundTint(it) },
        clearBackgroundTint = { button.clearInternalBackgroundTint() },
        renderSemanticBackground = renderSemanticBackground,
    ).also { it.syncTintFromPlatform() }
}
