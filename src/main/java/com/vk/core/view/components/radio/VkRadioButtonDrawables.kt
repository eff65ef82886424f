/*
 * Picks between the animated VkRadioButtonDrawable and a fallback resource drawable, based on
 * whether LegoScreenGate reports the lego look for the context. It also supplies the matching tint
 * list and tint mode for each look.
 */
package com.vk.core.view.components.radio

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.resids.ResourceIds
import tint.checkableColorStates
import lego.screen.LegoScreenGate
import res.ids.attr.CheckboxDrawables

internal object VkRadioButtonDrawables {

    private fun loadDrawable(
        context: Context,
        @DrawableRes resId: Int,
    ): Drawable {
        // ContextCompat.getDrawable may return null; a transparent drawable keeps the return value
        // non-null.
        return ContextCompat.getDrawable(context, resId) ?: ColorDrawable(Color.TRANSPARENT)
    }

    fun create(
        context: Context,
        type: VkRadioButton.Type,
        animationEnabled: Boolean,
    ): Drawable {
        return if (LegoScreenGate.isLegoVisible(context)) {
            VkRadioButtonDrawable(context, type).apply {
                setAnimationEnabled(animationEnabled)
            }
        } else {
            loadDrawable(context, CheckboxDrawables.radioFallback)
        }
    }

    /**
     * No tint list is given for the animated drawable, which colours itself. The fallback gets
     * per-state tints, with a separate colour only when disabled.
     */
    fun createTintList(view: View): ColorStateList? {
        return if (LegoScreenGate.isLegoVisible(view.context)) {
            null
        } else {
            checkableColorStates(
                view = view,
                defaultColor = ResourceIds.tintColor,
                checkedColor = ResourceIds.tintColor,
                disabledCheckedColor = ResourceIds.tintColor,
                disabledColor = ResourceIds.disabledTintColor,
            )
        }
    }

    /**
     * DST_IN keeps the drawable's own colours and masks them by the tint's alpha, while SRC_IN
     * repaints the fallback in the tint colour.
     */
    fun getTintMode(context: Context): PorterDuff.Mode {
        return if (LegoScreenGate.isLegoVisible(context)) {
            PorterDuff.Mode.DST_IN
        } else {
            PorterDuff.Mode.SRC_IN
        }
    }
}
