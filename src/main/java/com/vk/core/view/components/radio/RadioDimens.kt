/*
 * Reads radio dimensions from resources; the size comes back in whole pixels for the given
 * context.
 */
package com.vk.core.view.components.radio

import android.content.Context
import app.resids.DimenRes

internal object RadioDimens {

    fun getRadioSize(context: Context): Int {
        return context.resources.getDimensionPixelOffset(DimenRes.radioSize)
    }

    fun getRadioSpacing(context: Context): Int {
        return DimenRes.radioSpacing
    }
}
