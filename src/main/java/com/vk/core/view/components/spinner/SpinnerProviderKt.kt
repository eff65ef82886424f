/*
 * Picks NewSpinnerStyle or ClassicSpinnerStyle using the same LegoScreenGate check that
 * appearanceFor uses.
 */
package com.vk.core.view.components.spinner

import android.content.Context
import lego.screen.LegoScreenGate

internal fun spinnerStyleFor(context: Context): SpinnerSpecProvider {
    return if (LegoScreenGate.isLegoVisible(context)) {
        NewSpinnerStyle
    } else {
        ClassicSpinnerStyle
    }
}
