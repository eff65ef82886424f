/*
 * Picks switch colors, drawables and width on every call: when LegoScreenGate.isLegoVisible
 * reports true for the context, a dedicated resource or drawable is used, otherwise a fallback.
 * Nothing is cached, so each call checks the gate again.
 */
package app.switcher

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import app.viewext.disabledColorStates
import app.viewext.enabledColorStates
import app.viewext.pressedColorStates
import app.res.ids.attr.SwitchColors
import res.ids.attr.CheckboxDrawables
import lego.screen.LegoScreenGate
import ui.drawables.dpToPxInt

/**
 * Returns the appropriate styling for Switch components.
 */
object SwitchStyles {

    /**
     * The view's own context drives both the gate check and the resource lookup; the fallback
     * comes from the view extension functions.
     */
    fun getEnabledColor(view: View): ColorStateList? =
        if (LegoScreenGate.isLegoVisible(view.context)) ContextCompat.getColorStateList(view.context, SwitchColors.switchEnabled) else view.enabledColorStates()

    fun getPressedColor(view: View): ColorStateList? =
        if (LegoScreenGate.isLegoVisible(view.context)) ContextCompat.getColorStateList(view.context, SwitchColors.switchPressed) else view.pressedColorStates()

    fun getDisabledColor(view: View): ColorStateList? =
        if (LegoScreenGate.isLegoVisible(view.context)) ContextCompat.getColorStateList(view.context, SwitchColors.switchDisabled) else view.disabledColorStates()

    fun getIconDrawable(context: Context): Drawable? =
        if (LegoScreenGate.isLegoVisible(context)) {
            ContextCompat.getDrawable(context, CheckboxDrawables.iconLego)
        } else {
            ContextCompat.getDrawable(context, CheckboxDrawables.iconDefault)
        }

    /**
     * When the gate is off, the caller's default is returned unchanged; when it is on, a new
     * drawable instance is built on each call.
     */
    fun getThumbDrawable(context: Context, default: Drawable?): Drawable? =
        if (LegoScreenGate.isLegoVisible(context)) SwitchThumbDrawable(context) else default

    fun getShadowDrawable(context: Context, default: Drawable?): Drawable? =
        if (LegoScreenGate.isLegoVisible(context)) ThumbShadowDrawable(context) else default

    /**
     * Returns 54 dp or 52 dp, converted to whole pixels by dpToPxInt.
     */
    fun getSwitchWidth(context: Context): Int =
        if (LegoScreenGate.isLegoVisible(context)) dpToPxInt(54, context) else dpToPxInt(52, context)
}
