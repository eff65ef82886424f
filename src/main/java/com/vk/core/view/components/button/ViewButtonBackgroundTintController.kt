/*
 * Builds a ButtonTintController for a button by passing the button's platform and internal
 * background tint accessors in as callbacks, together with the caller's semantic background
 * renderer. It calls syncTintFromPlatform once before returning the controller.
 */
package com.vk.core.view.components.button

internal fun createBackgroundTintController(
    button: VkButton,
    backgroundRenderer: ButtonBackgroundController,
    renderSemanticBackground: () -> Unit,
): ButtonTintController {
    return ButtonTintController(
        backgroundRenderer = backgroundRenderer,
        getPlatformTint = { button.getPlatformBackgroundTint() },
        setPlatformTint = { button.setPlatformBackgroundTint(it) },
        setPlatformBackground = { button.setPlatformBackground(it) },
        setInternalTint = { button.setBackgroundTint(it) },
        clearInternalTint = { button.clearInternalBackgroundTint() },
        renderSemanticBackground = renderSemanticBackground,
    ).also { it.syncTintFromPlatform() }
}
