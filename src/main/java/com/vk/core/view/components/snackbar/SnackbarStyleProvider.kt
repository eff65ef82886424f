package com.vk.core.view.components.snackbar

import android.content.Context
import lego.screen.LegoScreenGate

/**
 * Возвращает подходящий стиль Snackbar в зависимости от визуального режима
 * (см. [LegoScreenGate]).
 */
internal fun styleFor(context: Context): SnackbarStyle {
    // Checked on every call, so a change in visual mode picks a new style the next time.
    return if (LegoScreenGate.isLegoVisible(context)) {
        LargeSnackbarStyle
    } else {
        SmallSnackbarStyle
    }
}
