/*
 * Shows the tab indicator as a view whose background drawable and elevation follow the mode given
 * to setMode. Each assignment to the mode reloads the drawable. It uses the default drawable
 * whenever the Lego screen check is true, whatever the mode.
 */
package com.vk.core.view.components.tabs

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import res.ids.attr.CheckboxDrawables
import app.resids.DimenRes
import lego.screen.LegoScreenGate
import ui.theme.Releasable

class VkTabsIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes), Releasable {

    private var currentMode: Tab.Mode = Tab.Mode.Default
        set(value) {
            // Only the accent indicator is elevated, and only outside the Lego screen
            var dimen = 0f
            val backgroundRes =
                if (LegoScreenGate.isLegoVisible(context)) CheckboxDrawables.tabIndicatorDefault
                else when (value) {
                    Tab.Mode.Secondary -> CheckboxDrawables.tabIndicatorSecondary
                    Tab.Mode.Accent -> {
                        dimen = context.resources.getDimension(DimenRes.tabIndicatorAccentElevation)
                        CheckboxDrawables.tabIndicatorAccent
                    }
                    else -> CheckboxDrawables.tabIndicatorDefault
                }
            background = ContextCompat.getDrawable(context, backgroundRes)
            // Elevation goes back to zero in every case except the accent one, so switching modes
            // clears an earlier elevation.
            setElevation(dimen)
            field = value
        }

    override fun release() {
        // Assigning the same mode runs the setter again, reloading drawable and elevation under
        // the current Lego screen check.
        currentMode = currentMode
    }

    fun setMode(mode: Tab.Mode) {
        currentMode = mode
    }
}
