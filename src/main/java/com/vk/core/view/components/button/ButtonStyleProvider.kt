/*
 * Returns DefaultButtonStyle when LegoScreenGate reports lego visible for the context, and
 * ButtonStyleDefault otherwise.
 */
package com.vk.core.view.components.button

import android.content.Context
import lego.screen.LegoScreenGate

fun getButtonStyle(context: Context): ButtonStyle = when {
    LegoScreenGate.isLegoVisible(context) -> {
        DefaultButtonStyle
    }

    else -> {
        ButtonStyleDefault
    }
}
