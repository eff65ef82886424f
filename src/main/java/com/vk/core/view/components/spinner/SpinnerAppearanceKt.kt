/*
 * Holds the shared rotation timing and picks the spinner appearance from the LegoScreenGate check
 * for a Context.
 */
package com.vk.core.view.components.spinner

import android.content.Context
import app.animation.MaterialAnimationConfig
import lego.screen.LegoScreenGate

/**
 * 350 ms timing with a custom easing. It is internal, so it is shared only inside this module.
 */
internal val animationSpec = MaterialAnimationConfig(
    durationMillis = 350,
    easing = MaterialAnimationConfig.Easing(0.7f, 0f, 0.3f, 1f)
)

internal fun appearanceFor(context: Context): SpinnerAppearance {
    return if (LegoScreenGate.isLegoVisible(context)) {
        NewSpinnerAppearance
    } else {
        LegacySpinnerAppearance
    }
}
